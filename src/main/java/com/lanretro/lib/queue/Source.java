/*
 * Supplier of items; take may be interrupted while it waits for one.
 */
package com.lanretro.lib.queue;

public interface Source<T> {
    T take() throws InterruptedException;
}
