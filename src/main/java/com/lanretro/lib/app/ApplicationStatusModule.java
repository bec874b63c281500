/*
 * A module that only validates its inputs: the constructor rejects null settings, source or sink
 * with NullPointerException and keeps none of them.
 */
package com.lanretro.lib.app;

import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.queue.Sink;
import com.lanretro.lib.queue.Source;

public class ApplicationStatusModule extends SimpleModule {
    public ApplicationStatusModule(Settings settings, Source<Message> source, Sink<Message> sink) {
        super(settings);
        ensure(source);
        ensure(sink);
    }
}
