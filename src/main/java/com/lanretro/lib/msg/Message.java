/*
 * Marker interface for the items carried by Source and Sink queues.
 */
package com.lanretro.lib.msg;

public interface Message {
}
