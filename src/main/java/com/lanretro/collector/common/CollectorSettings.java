/*
 * Holds the collector id that EntryToEvent stamps onto every event it builds.
 */
package com.lanretro.collector.common;

import com.lanretro.lib.msg.Settings;

public class CollectorSettings {

    public final String collectorId;

    public CollectorSettings(Settings settings, String collectorId) {
        this.collectorId = collectorId;
    }
}
