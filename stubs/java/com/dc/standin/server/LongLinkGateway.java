/*
 * Stand-in server's long links (part of the stand-in for the gateways): the DCRPC TCP gateway and
 * the game gateway's websocket. Both carry frames 0xD2 | u32 big-endian length | GatewayMessage.
 * TCP starts with the key exchange: message id 1 with metadata Gw-Cpub (the client's X25519 public
 * key, base64 DER) and Gw-Key, answered with Gw-Code 1 and Gw-Spub; after it ENCRYPTION bodies are
 * AES-256-GCM (nonce | cipher text | tag) under SHA-256 of the shared secret. Messages flagged
 * Gw-Encrypt-Type chacha20 pass as they are, as the client's KSecureValidation stand-in leaves them.
 * Heartbeats are answered with heartbeats; every other message goes to the server's router.
 */
package com.dc.standin.server;

import com.dc.angry.sdk_client.GatewayProtobuf.CompressType;
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType;
import com.dc.angry.sdk_client.GatewayProtobuf.GatewayMessage;
import com.dc.angry.sdk_client.GatewayProtobuf.MessageType;
import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class LongLinkGateway {

    private static final byte MAGIC = (byte) 0xD2;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StandinServer server;
    private final List<Link> links = new CopyOnWriteArrayList<>();
    final java.util.concurrent.atomic.AtomicInteger handshakes = new java.util.concurrent.atomic.AtomicInteger();
    private ServerSocket serverSocket;

    LongLinkGateway(StandinServer server) {
        this.server = server;
    }

    /** One open long link: a TCP socket or a websocket. */
    private abstract class Link {
        final String protocol;
        /** The session key once the key exchange is done (TCP only). */
        volatile byte[] key;
        /** Past its handshake (TCP), or open (websocket). */
        volatile boolean open;
        volatile boolean chacha;

        Link(String protocol) {
            this.protocol = protocol;
        }

        abstract void send(byte[] frame) throws IOException;

        abstract void close();

        void received(byte[] payload) {
            GatewayMessage reply;
            try {
                reply = handle(this, GatewayMessage.parseFrom(payload));
            } catch (Exception e) {
                close();
                return;
            }
            if (reply != null) {
                try {
                    send(frame(reply.toByteArray()));
                } catch (IOException e) {
                    close();
                }
            }
        }
    }

    private class TcpLink extends Link {
        final Socket socket;

        TcpLink(Socket socket) {
            super(StandinServer.DCRPC);
            this.socket = socket;
        }

        @Override
        void send(byte[] frame) throws IOException {
            synchronized (this) {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            }
        }

        @Override
        void close() {
            links.remove(this);
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int magic = in.read();
                    if (magic != (MAGIC & 0xFF)) break;
                    int length = in.readInt();
                    if (length < 0) break;
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    received(payload);
                }
            } catch (IOException ignore) {
                // the client went away
            } finally {
                close();
            }
        }
    }

    private class WebSocketLink extends Link {
        final WebSocket socket;

        WebSocketLink(WebSocket socket) {
            super(StandinServer.WEBSOCKET);
            this.socket = socket;
            this.open = true;
        }

        @Override
        void send(byte[] frame) {
            socket.send(okio.ByteString.of(frame, 0, frame.length));
        }

        @Override
        void close() {
            links.remove(this);
            socket.close(1001, "server going away");
        }
    }

    void start(InetAddress address) throws IOException {
        serverSocket = new ServerSocket(0, 50, address);
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                Socket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    return;
                }
                if (server.isDown(StandinServer.DCRPC)) {
                    try {
                        socket.close();
                    } catch (IOException ignore) {
                    }
                    continue;
                }
                TcpLink link = new TcpLink(socket);
                links.add(link);
                Thread reader = new Thread(link::read, "standin-tcp-link");
                reader.setDaemon(true);
                reader.start();
            }
        }, "standin-tcp-accept");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    WebSocketListener websocketListener() {
        return new WebSocketListener() {
            private WebSocketLink link;

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                link = new WebSocketLink(webSocket);
                links.add(link);
            }

            @Override
            public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
                byte[] data = bytes.toByteArray();
                if (data.length < 5 || data[0] != MAGIC) return;
                int length = ((data[1] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
                if (length < 0 || length > data.length - 5) return;
                byte[] payload = new byte[length];
                System.arraycopy(data, 5, payload, 0, length);
                link.received(payload);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                links.remove(link);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                links.remove(link);
            }
        };
    }

    int openCount() {
        int n = 0;
        for (Link link : links) if (link.open) n++;
        return n;
    }

    int push(String servicePath, String httpPath, byte[] body) {
        int n = 0;
        for (Link link : links) {
            if (!link.open) continue;
            GatewayMessage.Builder message = GatewayMessage.newBuilder()
                    .setType(MessageType.PUSH)
                    .setServicePath(servicePath)
                    .setIsOneway(true)
                    .setCompress(CompressType.NONE_COMPRESS)
                    .putMetadata("Http-Path", httpPath)
                    .putMetadata("Gw-Code", "1");
            try {
                EncryptionType encryption = link.key != null ? EncryptionType.ENCRYPTION : EncryptionType.NONE_ENCRYPTION;
                message.setBody(ByteString.copyFrom(seal(link.chacha, encryption, link.key, message, body)));
                link.send(frame(message.build().toByteArray()));
                n++;
            } catch (Exception e) {
                link.close();
            }
        }
        return n;
    }

    void drop(String protocol) {
        for (Link link : links) {
            if (protocol == null || protocol.equals(link.protocol)) link.close();
        }
    }

    void close() {
        drop(null);
        try {
            serverSocket.close();
        } catch (IOException ignore) {
        }
    }

    private static byte[] frame(byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = MAGIC;
        frame[1] = (byte) (payload.length >>> 24);
        frame[2] = (byte) (payload.length >>> 16);
        frame[3] = (byte) (payload.length >>> 8);
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        return frame;
    }

    private static boolean isChacha(GatewayMessage message) {
        return "chacha20".equalsIgnoreCase(message.getMetadataOrDefault("Gw-Encrypt-Type", ""));
    }

    private GatewayMessage handle(Link link, GatewayMessage message) throws Exception {
        if (message.getIsHeartbeat()) {
            return GatewayMessage.newBuilder().setType(MessageType.RESP).setIsHeartbeat(true).build();
        }
        if (link instanceof TcpLink && message.getId() == 1 && !isChacha(message)) {
            return handshake(link, message);
        }
        GatewayMessage.Builder reply = GatewayMessage.newBuilder()
                .setType(MessageType.RESP)
                .setId(message.getId())
                .setServicePath(message.getServicePath())
                .setCompress(message.getCompress())
                .setEncryption(message.getEncryption())
                .putMetadata("Trace-Id", StandinServer.traceId());
        link.chacha = isChacha(message);
        link.open = true;
        byte[] body;
        try {
            body = decompress(message.getCompress(), open(link, message));
        } catch (Exception e) {
            return reply.setCompress(CompressType.NONE_COMPRESS).setEncryption(EncryptionType.NONE_ENCRYPTION)
                    .putMetadata("Gw-Code", "400").putMetadata("Gw-Info", "cannot read the body: " + e.getMessage())
                    .build();
        }
        String httpPath = message.getMetadataOrDefault("Http-Path", "");
        Map<String, String> headers = new LinkedHashMap<>(message.getMetadataMap());
        StandinServer.Reply answer = server.route(new StandinServer.Request(link.protocol, message.getServicePath(), httpPath, headers, body));
        if (message.getIsOneway()) {
            return null;
        }
        reply.putMetadata("Gw-Code", answer.gwCode).putMetadata("Gw-Info", answer.gwInfo).putMetadata("Http-Path", httpPath);
        reply.putAllMetadata(answer.headers);
        reply.setBody(ByteString.copyFrom(seal(isChacha(message), message.getEncryption(), link.key, reply, compress(message.getCompress(), answer.body))));
        return reply.build();
    }

    private GatewayMessage handshake(Link link, GatewayMessage message) throws Exception {
        GatewayMessage.Builder reply = GatewayMessage.newBuilder()
                .setType(MessageType.RESP)
                .setId(message.getId())
                .putMetadata("Trace-Id", StandinServer.traceId());
        String clientKey = message.getMetadataOrDefault("Gw-Cpub", "");
        if (message.getMetadataOrDefault("Gw-Key", "").isEmpty() || clientKey.isEmpty()) {
            return reply.putMetadata("Gw-Code", "401").putMetadata("Gw-Info", "Gw-Key and Gw-Cpub are required").build();
        }
        KeyPair own = KeyPairGenerator.getInstance("X25519").generateKeyPair();
        PublicKey peer = KeyFactory.getInstance("X25519").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(clientKey)));
        KeyAgreement agreement = KeyAgreement.getInstance("X25519");
        agreement.init(own.getPrivate());
        agreement.doPhase(peer, true);
        link.key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        link.open = true;
        handshakes.incrementAndGet();
        return reply.putMetadata("Gw-Code", "1").putMetadata("Gw-Info", "ok")
                .putMetadata("Gw-Spub", Base64.getEncoder().encodeToString(own.getPublic().getEncoded()))
                .build();
    }

    /** The body of a message from the client, decrypted. */
    private static byte[] open(Link link, GatewayMessage message) throws Exception {
        byte[] body = message.getBody().toByteArray();
        if (isChacha(message) || message.getEncryption() != EncryptionType.ENCRYPTION || body.length == 0) {
            return body;
        }
        if (link.key == null) throw new IllegalStateException("no key exchange on this link");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(link.key, "AES"), new GCMParameterSpec(128, body, 0, 12));
        return cipher.doFinal(body, 12, body.length - 12);
    }

    /** A body for the client, encrypted as asked; sets the message's encryption fields. */
    private static byte[] seal(boolean chacha, EncryptionType encryption, byte[] key, GatewayMessage.Builder message, byte[] body) throws Exception {
        if (chacha) {
            message.setEncryption(EncryptionType.NONE_ENCRYPTION)
                    .putMetadata("Gw-Encrypt-Type", "chacha20")
                    .putMetadata("Gw-Encrypt-Timestamp", String.valueOf(System.currentTimeMillis()));
            return body;
        }
        if (encryption != EncryptionType.ENCRYPTION) {
            message.setEncryption(EncryptionType.NONE_ENCRYPTION);
            return body;
        }
        if (key == null) throw new IllegalStateException("no key exchange on this link");
        message.setEncryption(EncryptionType.ENCRYPTION);
        if (body.length == 0) return body;
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(body);
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(nonce, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    private static byte[] decompress(CompressType type, byte[] body) throws IOException {
        switch (type) {
            case NONE_COMPRESS:
                return body;
            case GZIP:
                return StandinServer.decompress("gzip", body);
            default:
                throw new IOException("unsupported compression " + type);
        }
    }

    private static byte[] compress(CompressType type, byte[] body) {
        return type == CompressType.GZIP && body.length > 0 ? StandinServer.gzip(body) : body;
    }
}
