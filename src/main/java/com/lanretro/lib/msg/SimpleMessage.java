/*
 * A Message that is a mutable map, built by copying the given body's entries.
 */
package com.lanretro.lib.msg;

import java.util.HashMap;
import java.util.Map;

public class SimpleMessage extends HashMap<String, Object> implements Message {
    public SimpleMessage(Map<String, Object> body) {
        super(body);
    }
}
