/*
 * Reads the settings map from a JSON file with Jackson, builds the ProxySG and status modules with
 * sinks that print to standard output, initializes them in that order, and registers a hook that
 * shuts both down when the JVM exits.
 */
package com.lanretro.dx.sswg;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanretro.lib.msg.Settings;

import java.io.File;

// Starts the collector from the settings file named by args[0].
public class Main {
    public static void main(String[] args) throws Exception {
        Settings settings = new ObjectMapper().readValue(new File(args[0]), Settings.class);
        ProxySGModule proxySG = new ProxySGModule(settings, System.out::println);
        // The source supplied here returns null from every take call.
        StatusModule status = new StatusModule(settings, () -> null, System.out::println);
        proxySG.init();
        status.init();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            proxySG.shutdown();
            status.shutdown();
        }));
    }
}
