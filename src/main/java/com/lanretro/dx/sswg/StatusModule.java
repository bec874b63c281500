/*
 * Status module built entirely by ApplicationStatusModule, which gets the settings, message source
 * and sink unchanged.
 */
package com.lanretro.dx.sswg;

import com.lanretro.lib.app.ApplicationStatusModule;
import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.queue.Sink;
import com.lanretro.lib.queue.Source;

public class StatusModule extends ApplicationStatusModule {
    public StatusModule(Settings settings, Source<Message> source, Sink<Message> sink) {
        super(settings, source, sink);
    }
}
