/*
 * Counter backed by an AtomicInteger, so concurrent inc calls are never lost.
 */
package com.lanretro.lib.stats;

import java.util.concurrent.atomic.AtomicInteger;

public class IntegerCounter extends AtomicInteger implements Counter {

    public IntegerCounter(String name) {
    }

    @Override
    public void inc() {
        incrementAndGet();
    }
}
