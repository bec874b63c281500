/*
 * Counter abstraction whose only operation is inc.
 */
package com.lanretro.lib.stats;

public interface Counter {
    void inc();
}
