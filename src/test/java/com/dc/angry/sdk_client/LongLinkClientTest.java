/*
 * Exercises the long-link client at two levels: packet framing and message conversion in
 * isolation, and a real NClient over SClientExecutor against the TCP port of the shared
 * StandinServer. Connect and disconnect events land in a Seen queue, and pushes land in a queue
 * fed by the push handler. The tests therefore poll with a 10 s limit instead of sleeping. The
 * echo/say handler is registered once for the class and answers with the decoded request and the
 * protocol it arrived on.
 */
package com.dc.angry.sdk_client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.s_client.SClientExecutor;
import com.dc.angry.sdk_client.GatewayProtobuf.CompressType;
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType;
import com.dc.angry.sdk_client.GatewayProtobuf.GatewayMessage;
import com.dc.angry.sdk_client.adapter.Message;
import com.dc.angry.sdk_client.adapter.MessageHelper;
import com.dc.angry.sdk_client.auxilliary.DataOpChainFactory;
import com.dc.angry.sdk_client.callback.INConnectCallback;
import com.dc.angry.sdk_client.callback.INRespondCallback;
import com.dc.angry.sdk_client.client.INClient;
import com.dc.angry.sdk_client.client.NClient;
import com.dc.angry.sdk_client.config.DataOperateConfig;
import com.dc.angry.sdk_client.config.HeartbeatConfig;
import com.dc.angry.sdk_client.packet.ReceiveDataPacket;
import com.dc.angry.sdk_client.packet.SendDataPacket;
import com.dc.standin.server.StandinServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The long-link client (NClient over the socket executor) against the stand-in server's TCP gateway:
 * frames, the key exchange, the compress-then-encrypt chain, push messages, a refused handshake.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LongLinkClientTest {

    private static StandinServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.shared();
        // The reply data holds the request under heard and the transport under via. This lets the
        // test show that the body survived compression and encryption in both directions.
        server.register("echo", "say", request -> StandinServer.Reply.data(0, "ok", new JSONObject()
                .fluentPut("heard", request.json())
                .fluentPut("via", request.protocol)));
    }

    @Test
    public void frameIsMagicNumberLengthAndBody() {
        byte[] body = new byte[300];
        body[299] = 9;
        // A 300-byte body gives a 305-byte frame: one magic byte, then a four-byte big-endian
        // length, where 0,0,1,44 = 256 + 44 = 300.
        byte[] frame = new SendDataPacket(body).toAssembledData();
        assertEquals(305, frame.length);
        assertArrayEquals(new byte[]{(byte) 0xD2, 0, 0, 1, 44}, java.util.Arrays.copyOf(frame, 5));

        ReceiveDataPacket whole = new ReceiveDataPacket(frame, true);
        assertTrue(whole.isDataValid());
        // The last body byte is 9, so the round trip also compares non-zero content at the very
        // end.
        assertArrayEquals(body, whole.toDisassembledData());

        // Only 200 of the 305 bytes are given, yet the header still announces 300. The packet is
        // therefore invalid, and info reports the expected length.
        ReceiveDataPacket cut = new ReceiveDataPacket(java.util.Arrays.copyOf(frame, 200), true);
        assertFalse(cut.isDataValid());
        assertTrue(cut.info(), cut.info().contains("expect data length is 300"));
    }

    /** What the client saw: connected, disconnected (with the error), and the pushes. */
    private static final class Seen implements INConnectCallback {
        /**
         * Holds the string "connected" or the NException of a disconnect, in arrival order, for
         * tests to poll.
         */
        final BlockingQueue<Object> events = new ArrayBlockingQueue<>(16);

        @Override
        public void onConnected() {
            events.add("connected");
        }

        /**
         * Left empty, so the first queued event is either onConnected or a disconnect error, never
         * the bare socket connect.
         */
        @Override
        public void onSocketConnected() {
        }

        @Override
        public void onDisconnected(NException e) {
            events.add(e);
        }
    }

    private static INClient client(String gwKey, DataOperateConfig config, BlockingQueue<Message> pushes) {
        // Each client gets its own connection made by SClientExecutor, and pushes go straight into
        // the given queue through pushes::add.
        return new NClient.Builder(StandinServer.HOST, server.tcpPort())
                .dataOperateConfig(config)
                .gatewayKey(gwKey)
                .heartbeatConfig(new HeartbeatConfig(false, 0L, null, GatewayMessage.newBuilder().setIsHeartbeat(true).build()))
                .pushHandler(pushes::add)
                .withExecutor((host, port) -> new SClientExecutor(host, port))
                .build();
    }

    @Test
    public void keyExchangeThenCompressedEncryptedRequestAndPush() throws Exception {
        BlockingQueue<Message> pushes = new ArrayBlockingQueue<>(4);
        Seen seen = new Seen();
        INClient client = client("sdk-gw-key", new DataOperateConfig(CompressType.GZIP, EncryptionType.ENCRYPTION), pushes);
        client.connect(seen);
        try {
            // poll gives null after 10 s, which then fails the equality check.
            assertEquals("connected", seen.events.poll(10, TimeUnit.SECONDS));

            BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
            client.sendData(new Message("echo", "say", "{\"n\":7}".getBytes(StandardCharsets.UTF_8), false, new HashMap<>()),
                    new INRespondCallback() {
                        @Override
                        public void onRespondData(Message data) {
                            replies.add(data);
                        }

                        @Override
                        public void onRespondError(Throwable e) {
                            replies.add(e);
                        }
                    });
            Object reply = replies.poll(10, TimeUnit.SECONDS);
            assertTrue(String.valueOf(reply), reply instanceof Message);
            JSONObject data = JSON.parseObject(new String(((Message) reply).getBody(), StandardCharsets.UTF_8)).getJSONObject("data");
            assertEquals(7, data.getJSONObject("heard").getIntValue("n"));
            assertEquals("DCRPC", data.getString("via"));
            assertEquals("1", ((Message) reply).getHeader().get("Gw-Code"));

            // server.push must report at least one before the test waits on the push queue. The
            // push arrives through pushHandler, not through a respond callback.
            assertTrue(server.push("news", "latest", "hello") >= 1);
            Message push = pushes.poll(10, TimeUnit.SECONDS);
            assertEquals("news", push.getService());
            assertEquals("hello", new String(push.getBody(), StandardCharsets.UTF_8));
        } finally {
            // Disconnecting in finally keeps a failed assertion from leaving this socket open on
            // the shared server.
            client.disconnect();
        }
    }

    @Test
    public void handshakeRefusedWithoutGatewayKey() throws Exception {
        Seen seen = new Seen();
        // With an empty gateway key and encryption on, the handshake is refused. The client
        // reports an NConnectException with GATEWAY_RESPOND_ERROR and stays disconnected.
        INClient client = client("", new DataOperateConfig(CompressType.NONE_COMPRESS, EncryptionType.ENCRYPTION), new ArrayBlockingQueue<>(1));
        client.connect(seen);
        Object event = seen.events.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof NConnectException);
        assertEquals(ErrCode.GATEWAY_RESPOND_ERROR, ((NConnectException) event).getCode());
        assertFalse(client.isConnected());
    }

    /** Protected links (chacha20) skip the field and mark the message; replies so marked use the chacha20 chain. */
    @Test
    public void chachaMessagesAreMarkedAndDecodedByTheChachaChain() throws Exception {
        // With CHAHCA20, the message's encryption field stays NONE_ENCRYPTION. The choice travels
        // in metadata instead, beside a timestamp and the Http-Path.
        GatewayMessage sent = MessageHelper.INSTANCE.convertSendMessage(
                new Message("svc", "path", "{}".getBytes(StandardCharsets.UTF_8), false, new HashMap<>()),
                new DataOperateConfig(CompressType.NONE_COMPRESS, EncryptionType.CHAHCA20), 2, 1);
        assertEquals(EncryptionType.NONE_ENCRYPTION, sent.getEncryption());
        assertEquals("chacha20", sent.getMetadataOrDefault("Gw-Encrypt-Type", ""));
        assertTrue(sent.getMetadataMap().containsKey("Gw-Encrypt-Timestamp"));
        assertEquals("path", sent.getMetadataOrDefault("Http-Path", ""));
        assertEquals(EncryptionType.CHAHCA20, DataOpChainFactory.reuseReceiveOpChain(sent).getEncryptType());

        // After the metadata is stripped and ENCRYPTION is set, reuseReceiveOpChain follows the
        // encryption field. It therefore takes the Gw-Encrypt-Type mark first and the field
        // otherwise.
        GatewayMessage plain = sent.toBuilder().clearMetadata().setEncryption(EncryptionType.ENCRYPTION).build();
        assertEquals(EncryptionType.ENCRYPTION, DataOpChainFactory.reuseReceiveOpChain(plain).getEncryptType());
    }
}
