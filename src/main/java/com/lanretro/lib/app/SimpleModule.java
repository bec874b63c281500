/*
 * Base class for modules that rejects null settings at construction and keeps a list of counters
 * that subclasses register through add.
 */
package com.lanretro.lib.app;

import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.stats.Counter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class SimpleModule implements Module {

    protected final List<Counter> counters = new ArrayList<>();

    protected SimpleModule(Settings settings) {
        ensure(settings);
    }

    /**
     * Returns its argument unchanged so the check can sit inline, throwing NullPointerException on
     * null.
     */
    protected static <T> T ensure(T value) {
        return Objects.requireNonNull(value);
    }

    protected void add(Counter counter) {
        counters.add(counter);
    }
}
