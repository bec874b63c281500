/*
 * Receives ELFF log entries through a network server, turns each into an event map and puts it on
 * the message sink, counting each successful put. The constructor reads the SSL, port and
 * frame-length settings and gives the server handleEntry as its per-entry callback. init registers
 * the counter and starts the server, and shuts the server down again if start fails. shutdown
 * stops the server before the base module shuts down.
 */
package com.lanretro.dx.sswg;

import com.lanretro.collector.common.CollectorSettings;
import com.lanretro.elff.parser.Entry;
import com.lanretro.elff.server.ELFFServer;
import com.lanretro.lib.app.Module;
import com.lanretro.lib.app.SimpleModule;
import com.lanretro.lib.msg.Message;
import com.lanretro.lib.msg.Settings;
import com.lanretro.lib.msg.SimpleMessage;
import com.lanretro.lib.queue.Sink;
import com.lanretro.lib.stats.Counter;
import com.lanretro.lib.stats.IntegerCounter;
import com.lanretro.proxysg.EntryToEvent;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxySGModule extends SimpleModule implements Module.Producer {

    private static final Logger logger = LoggerFactory.getLogger(ProxySGModule.class);

    private final Sink<Message> sink;

    private final Counter counter = new IntegerCounter("produced");

    private final EntryToEvent entryToEvent;

    private final ELFFServer server;

    public ProxySGModule(Settings config, Sink<Message> sink) {
        super(config);
        this.sink = ensure(sink);

        // use_ssl defaults to false, while port and max_frame_length must be present; the key
        // settings are passed on as read.
        boolean useSSL = (Boolean) config.get("use_ssl", false);
        String keyCertChainFilename = config.getString("key_cert_chain_file");
        String keyFilename = config.getString("key_file");
        String keyPassword = config.getString("key_password");
        int port = (Integer) config.mustGet("port");
        int maxFrameLength = (Integer) config.mustGet("max_frame_length");

        this.entryToEvent = new EntryToEvent(new CollectorSettings(config, "2E9B1A7D-4AB9-410B-B386-43AC845072EE"));

        this.server = new ELFFServer(useSSL, keyCertChainFilename, keyFilename, keyPassword,
                port, maxFrameLength, this::handleEntry);
    }

    @Override
    public void init() throws Exception {
        super.init();
        add(counter);
        if (logger.isInfoEnabled()) logger.info("Starting ELFF server: {}", server);
        try {
            server.start();
        } catch (InterruptedException e) {
            logger.warn("ELFF server start interrupted (rethrowing)", e);
            throw e;
        } catch (Exception e) {
            logger.warn("Problem starting ELFF server (rethrowing)", e);
            // On any failure other than interruption, the server is shut down before rethrowing,
            // and errors from that shutdown are attached as suppressed so the start error stays
            // the main cause.
            RuntimeException re = new RuntimeException("Problem running ELFF server", e);
            try {
                server.shutdown();
            } catch (InterruptedException innerException) {
                // The interruption is swallowed here, so the thread's interrupt flag is set again.
                Thread.currentThread().interrupt();
                logger.warn("Shutdown ELFF server interrupted after start problem", innerException);
                re.addSuppressed(innerException);
            } catch (Exception innerException) {
                logger.warn("Problem shutting down ELFF server after start problem", innerException);
                re.addSuppressed(innerException);
            }
            throw re;
        }
    }

    @Override
    public void shutdown() {
        logger.info("shutdown begin");
        try {
            server.shutdown();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logger.warn("ELFF server shutdown interrupted", e);
        } catch (ExecutionException | RuntimeException e) {
            logger.warn("Problem during ELFF server shutdown", e);
        }
        // The base shutdown still runs when server shutdown fails, because those errors are only
        // logged.
        super.shutdown();
        logger.info("shutdown end");
    }

    private void handleEntry(Entry entry) {
        Map<String,Object> event = entryToEvent.convert(entry);
        try {
            sink.put(new SimpleMessage(event));
            // The count rises only after put returns, so entries lost to interruption are not
            // counted.
            counter.inc();
        } catch (InterruptedException e) {
            // The entry is dropped, and the interrupt flag is restored for the server's thread.
            Thread.currentThread().interrupt();
        }
    }

}
