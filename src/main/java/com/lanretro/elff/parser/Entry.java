/*
 * Splits one ELFF data line into values and maps them, in order, to the field names taken from the
 * header line.
 */
package com.lanretro.elff.parser;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Entry extends LinkedHashMap<String, String> {

    /**
     * Matches either a double-quoted value, capturing its contents without the quotes, or a run of
     * non-whitespace characters.
     */
    private static final Pattern VALUE = Pattern.compile("\"([^\"]*)\"|\\S+");

    public Entry(String[] names, String line) {
        Matcher matcher = VALUE.matcher(line);
        for (int i = 0; i < names.length && matcher.find(); i++) {
            put(names[i], matcher.group(1) != null ? matcher.group(1) : matcher.group());
        }
    }
}
