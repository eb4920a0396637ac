/*
 * Stand-in for the socket client library's framed TCP client, over plain java.net sockets. A frame
 * is the magic number, the body length in the given number of bytes (big-endian), then the body;
 * send frames the given body, and each frame read is handed to onResponse with the body alone.
 */
package com.vilyever.socketclient;

import com.vilyever.socketclient.helper.ClientReceivingEvent;
import com.vilyever.socketclient.helper.ClientSendingEvent;
import com.vilyever.socketclient.helper.ClientStatusEvent;
import com.vilyever.socketclient.helper.DisconnectedEvent;
import com.vilyever.socketclient.helper.SocketResponsePacket;
import com.vilyever.socketclient.util.ThreadExecTool;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class DcTcpClient extends SocketClient {

    /** Missing-packet types: a frame that does not start with the magic number, a frame cut short. */
    public static final int MISSED_MAGIC_NUMBER = 1;
    public static final int MISSED_TRUNCATED = 2;

    private final String ip;
    private final int port;
    private final int connectTimeout;
    private final int lengthBytes;
    private final byte[] magicNumber;

    private volatile Socket socket;
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private ClientStatusEvent statusEvent;

    private DcTcpClient(DcClientBuilder builder) {
        this.ip = builder.ip;
        this.port = Integer.parseInt(builder.port);
        this.connectTimeout = builder.connectTimeout;
        this.lengthBytes = builder.lengthBytes;
        this.magicNumber = builder.magicNumber;
    }

    /**
     * Connects on the calling thread and then reads frames on a thread of ThreadExecTool until the
     * link closes; a failed connect is reported as a disconnect.
     */
    public void connect(ClientStatusEvent statusEvent, ClientSendingEvent sendingEvent, ClientReceivingEvent receivingEvent) {
        this.statusEvent = statusEvent;
        Socket s = new Socket();
        try {
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(ip, port), connectTimeout);
        } catch (IOException e) {
            closeQuietly(s);
            disconnected("connect to " + ip + ":" + port + " failed: " + e.getMessage(), e);
            return;
        }
        socket = s;
        statusEvent.onConnected(this);
        ThreadExecTool.getInstance().exec(() -> read(s, receivingEvent));
    }

    private void read(Socket s, ClientReceivingEvent receivingEvent) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int first = in.read();
                if (first < 0) {
                    disconnected("remote closed the connection", null);
                    return;
                }
                SocketResponsePacket packet = new SocketResponsePacket();
                byte[] head = new byte[magicNumber.length + lengthBytes];
                head[0] = (byte) first;
                readFully(in, head, 1, receivingEvent, packet);
                for (int i = 0; i < magicNumber.length; i++) {
                    if (head[i] != magicNumber[i]) {
                        if (receivingEvent != null) {
                            receivingEvent.onReceivePacketMissing(this, packet, MISSED_MAGIC_NUMBER, "frame does not start with the magic number");
                        }
                        disconnected("frame does not start with the magic number", null);
                        return;
                    }
                }
                long length = 0;
                for (int i = magicNumber.length; i < head.length; i++) {
                    length = (length << 8) | (head[i] & 0xFF);
                }
                if (receivingEvent != null) {
                    receivingEvent.onReceivePacketBegin(this, packet);
                }
                byte[] body = new byte[(int) length];
                readFully(in, body, 0, receivingEvent, packet);
                packet.setData(body);
                if (receivingEvent != null) {
                    receivingEvent.onReceivePacketEnd(this, packet);
                }
                statusEvent.onResponse(this, packet);
            }
        } catch (EOFException e) {
            disconnected("remote closed the connection inside a frame", e);
        } catch (IOException e) {
            disconnected(closed.get() ? "disconnected" : "read failed: " + e.getMessage(), e);
        }
    }

    private void readFully(DataInputStream in, byte[] buf, int off, ClientReceivingEvent receivingEvent, SocketResponsePacket packet) throws IOException {
        try {
            in.readFully(buf, off, buf.length - off);
        } catch (EOFException e) {
            if (receivingEvent != null) {
                receivingEvent.onReceivePacketMissing(this, packet, MISSED_TRUNCATED, "frame cut short");
            }
            throw e;
        }
    }

    public void send(byte[] data) {
        Socket s = socket;
        if (s == null || closed.get()) {
            return;
        }
        byte[] frame = new byte[magicNumber.length + lengthBytes + data.length];
        System.arraycopy(magicNumber, 0, frame, 0, magicNumber.length);
        for (int i = 0; i < lengthBytes; i++) {
            frame[magicNumber.length + i] = (byte) (data.length >>> (8 * (lengthBytes - 1 - i)));
        }
        System.arraycopy(data, 0, frame, magicNumber.length + lengthBytes, data.length);
        try {
            synchronized (this) {
                OutputStream out = s.getOutputStream();
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            disconnected("send failed: " + e.getMessage(), e);
        }
    }

    public void disconnect() {
        disconnected("disconnected by the client", null);
    }

    private void disconnected(String reason, Throwable cause) {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        closeQuietly(socket);
        if (statusEvent != null) {
            statusEvent.onDisconnected(this, new DisconnectedEvent(reason, cause));
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            if (s != null) s.close();
        } catch (IOException ignore) {
        }
    }

    public static class DcClientBuilder {
        private final String ip;
        private final String port;
        private int connectTimeout = 15 * 1000;
        private int lengthBytes = 4;
        private byte[] magicNumber = new byte[0];

        public DcClientBuilder(String ip, String port) {
            this.ip = ip;
            this.port = port;
        }

        public DcClientBuilder setConnectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public DcClientBuilder setBytesThatIndicateDataLength(int count) {
            this.lengthBytes = count;
            return this;
        }

        public DcClientBuilder setMagicNumber(byte[] magicNumber) {
            this.magicNumber = magicNumber;
            return this;
        }

        public DcTcpClient build() {
            return new DcTcpClient(this);
        }
    }
}
