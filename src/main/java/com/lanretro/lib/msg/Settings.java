/*
 * String-keyed configuration map with lookup helpers: a defaulting get, a get cast to String, and
 * mustGet, which fails for an absent key.
 */
package com.lanretro.lib.msg;

import java.util.HashMap;

public class Settings extends HashMap<String, Object> {

    public Object get(String key, Object defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    public String getString(String key) {
        // Throws ClassCastException when the value is not a String and returns null when the key
        // is absent.
        return (String) get(key);
    }

    public Object mustGet(String key) {
        // Checks presence rather than null, so a key mapped to null passes and returns null.
        if (!containsKey(key)) throw new IllegalArgumentException("Missing setting: " + key);
        return get(key);
    }
}
