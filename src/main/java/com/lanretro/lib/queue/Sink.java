/*
 * Destination for items; put may be interrupted while it waits.
 */
package com.lanretro.lib.queue;

public interface Sink<T> {
    void put(T item) throws InterruptedException;
}
