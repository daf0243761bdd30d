package org.galvono;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Holds the TCP/IP connection to a rig's CAT port (e.g. a radio's or an SDR program's CAT
 * server). The thread connects, then splits what the rig sends into ';'-terminated messages and
 * queues them for getTcpMessage.
 */
class CatTcpHandler extends Thread {

    /** how long getTcpMessage waits for a message (ms) */
    static final int MESSAGE_TIMEOUT = 1000;
    /** how long connecting, and a send waiting for the connection, may take (ms) */
    static final int CONNECT_TIMEOUT = 5000;

    /** whether the connection is up */
    boolean isRunning = false;

    private final String address;
    private final int port;
    private final Socket socket = new Socket();
    private OutputStream output = null;
    /**
     * Released on success and on failure alike, so a send waits at most CONNECT_TIMEOUT for the
     * connection.
     */
    private final CountDownLatch connectDone = new CountDownLatch(1);
    private final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();

    CatTcpHandler(String address, int port) {
        super("CatTcpHandler " + address + ":" + port);
        this.address = address;
        this.port = port;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
            output = socket.getOutputStream();
            InputStream input = socket.getInputStream();
            // Set before the latch is released, so a sender woken by the latch sees the connection
            // as up.
            isRunning = true;
            connectDone.countDown();
            StringBuilder buf = new StringBuilder();
            int b;
            while ((b = input.read()) >= 0) {
                // CR and LF are dropped; only ';' ends a message.
                if (b == '\r' || b == '\n') {
                    continue;
                }
                buf.append((char) b);
                if (b == ';') {
                    // The queue is unbounded, so put never blocks the reader.
                    messages.put(buf.toString());
                    buf.setLength(0);
                }
            }
        } catch (Exception ex) {
            System.out.println("CAT TCP/IP " + address + ":" + port + ": " + ex.getLocalizedMessage());
        } finally {
            // Releases a sender still waiting when the connection failed; a second countDown has
            // no effect.
            isRunning = false;
            connectDone.countDown();
            close();
        }
    }

    /**
     * @return the next message from the rig, with its ';', or null when none came in time
     */
    String getTcpMessage() {
        try {
            // Null on timeout and also on interrupt.
            return messages.poll(MESSAGE_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            return null;
        }
    }

    void sendTcpMessage(String message) {
        // ISO-8859-1 turns each char into exactly one byte.
        sendTcpBytes(message.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Synchronized so that the bytes of two sends never interleave.
     */
    synchronized void sendTcpBytes(byte[] bytes) {
        try {
            connectDone.await(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
            if (isRunning) {
                output.write(bytes);
                output.flush();
            }
        } catch (InterruptedException | IOException ex) {
            System.out.println("CAT TCP/IP send: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Ends the connection, and so the thread.
     */
    void close() {
        try {
            // Closing the socket makes the blocking read in run fail, which ends the thread.
            socket.close();
        } catch (IOException ex) {
        }
    }
}
