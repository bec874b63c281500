/*
 * Lifecycle interface whose init and shutdown default to doing nothing, so implementers override
 * only what they need.
 */
package com.lanretro.lib.app;

public interface Module {
    default void init() throws Exception {
    }

    default void shutdown() {
    }

    interface Producer {
    }
}
