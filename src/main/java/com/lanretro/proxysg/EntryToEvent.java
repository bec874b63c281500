/*
 * Turns a parsed Entry into an event map by copying its fields and adding the configured collector
 * id under collector_id.
 */
package com.lanretro.proxysg;

import com.lanretro.collector.common.CollectorSettings;
import com.lanretro.elff.parser.Entry;

import java.util.HashMap;
import java.util.Map;

public class EntryToEvent {

    private final CollectorSettings settings;

    public EntryToEvent(CollectorSettings settings) {
        this.settings = settings;
    }

    public Map<String, Object> convert(Entry entry) {
        // Copying leaves the Entry unchanged; a field already named collector_id is overwritten by
        // the put that follows.
        Map<String, Object> event = new HashMap<>(entry);
        event.put("collector_id", settings.collectorId);
        return event;
    }
}
