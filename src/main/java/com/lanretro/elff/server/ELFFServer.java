/*
 * Runs a Netty TCP server that reads newline-framed UTF-8 text, optionally over TLS, and turns
 * ELFF log lines into Entry maps passed to a caller-supplied consumer. The constructor only
 * prepares the TLS builder. start builds the SslContext and binds the port, and because the server
 * installs itself as the child handler, initChannel then builds each accepted connection's
 * pipeline. Each connection tracks its own field header, so a #Fields line applies only to later
 * lines on that same connection. shutdown stops the single event loop group, which serves both
 * accepting and connection I/O.
 */
package com.lanretro.elff.server;

import com.lanretro.elff.parser.Entry;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.util.CharsetUtil;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

public class ELFFServer extends ChannelInitializer<Channel> {

    private final SslContextBuilder sslContextBuilder;

    /**
     * Stays null until start builds it, and stays null when TLS is off; initChannel checks it for
     * every connection.
     */
    private SslContext sslContext;

    private final int port;

    private final int maxFrameLength;

    private final Consumer<Entry> handler;

    private final NioEventLoopGroup group = new NioEventLoopGroup();

    public ELFFServer(boolean useSSL, String keyCertChainFilename, String keyFilename, String keyPassword,
            int port, int maxFrameLength, Consumer<Entry> handler) {
        this.sslContextBuilder = useSSL
                ? SslContextBuilder.forServer(new File(keyCertChainFilename), new File(keyFilename), keyPassword)
                : null;
        this.port = port;
        this.maxFrameLength = maxFrameLength;
        this.handler = handler;
    }

    public void start() throws Exception {
        if (sslContextBuilder != null) sslContext = sslContextBuilder.build();
        // sync blocks until the bind completes and rethrows its failure, so a port already in use
        // makes start throw.
        new ServerBootstrap().group(group).channel(NioServerSocketChannel.class).childHandler(this).bind(port).sync();
    }

    @Override
    protected void initChannel(Channel channel) {
        // TLS goes first so the frame decoder sees decrypted bytes.
        if (sslContext != null) channel.pipeline().addLast(sslContext.newHandler(channel.alloc()));
        // A line longer than maxFrameLength makes LineBasedFrameDecoder raise
        // TooLongFrameException rather than buffer without bound.
        channel.pipeline().addLast(new LineBasedFrameDecoder(maxFrameLength), new StringDecoder(CharsetUtil.UTF_8));
        channel.pipeline().addLast(new SimpleChannelInboundHandler<String>() {
            // Header state for one connection; a new handler instance is created for every
            // channel.
            private String[] names;

            @Override
            protected void channelRead0(ChannelHandlerContext context, String line) {
                if (line.startsWith("#Fields:")) {
                    // substring(8) drops the eight-character prefix, so "#Fields: ip agent" yields
                    // names [ip, agent].
                    names = line.substring(8).trim().split("\\s+");
                } else if (!line.startsWith("#") && names != null) {
                    handler.accept(new Entry(names, line));
                }
            }
        });
    }

    public void shutdown() throws InterruptedException, ExecutionException {
        // get waits until the group has terminated and rethrows a failed termination as
        // ExecutionException.
        group.shutdownGracefully().get();
    }

    @Override
    public String toString() {
        return "port " + port;
    }
}
