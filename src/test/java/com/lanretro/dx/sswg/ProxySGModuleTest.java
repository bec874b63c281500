/*
 * Tests ProxySGModule end to end over a local TCP socket. It sends an ELFF header and two data
 * lines, checks the events that reach the sink, and checks that starting a second module on the
 * same port throws a RuntimeException.
 */
package com.lanretro.dx.sswg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;

import java.net.Socket;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

public class ProxySGModuleTest {

    @Test(timeout = 10000)
    public void turnsEachEntryIntoAnEvent() throws Exception {
        Settings settings = new Settings();
        settings.put("port", 15140);
        settings.put("max_frame_length", 100);
        LinkedBlockingQueue<Message> events = new LinkedBlockingQueue<>();
        ProxySGModule module = new ProxySGModule(settings, events::put);
        module.init();
        try (Socket socket = new Socket("127.0.0.1", 15140)) {
            // The header names two fields; the quoted value "a b" keeps its space, and "-" is kept
            // as a literal value.
            socket.getOutputStream().write("#Fields: ip agent\n1 \"a b\"\n- -\n".getBytes());
            // take blocks until the module delivers an event; the 10-second test timeout bounds
            // any hang.
            assertEquals("a b", ((Map<?, ?>) events.take()).get("agent"));
            assertEquals("-", ((Map<?, ?>) events.take()).get("ip"));
            // The first module still holds port 15140, so init of a second module on it is
            // expected to throw.
            assertThrows(RuntimeException.class, () -> new ProxySGModule(settings, events::put).init());
        } finally {
            // Runs even when an assertion fails, so the first module is always shut down.
            module.shutdown();
        }
    }
}
