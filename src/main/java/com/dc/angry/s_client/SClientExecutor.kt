/*
 * Gateway executor backed by a socket client. connect resolves the host and opens a framed TCP
 * client on a worker thread, returning a future that the status callbacks complete later. Incoming
 * packets skip heartbeats and empty payloads, are parsed as GatewayMessage and handed to the
 * registered receiver, and parse failures go to that receiver's dataError. Packets arriving while
 * no receiver is registered are dropped unparsed. Outgoing messages are serialised and sent
 * through the current client, and release drops all references and stops further delivery.
 */
package com.dc.angry.s_client

import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.NSocketDataException
import com.dc.angry.sdk_client.client.IClientExecutor
import com.dc.angry.sdk_client.client.IClientReceiver
import com.dc.angry.sdk_client.client.IConnectFuture
import com.dc.angry.sdk_client.client.IMissingPacketMonitor
import com.dc.angry.sdk_client.utils.NPrinter
import com.vilyever.socketclient.DcTcpClient
import com.vilyever.socketclient.SocketClient
import com.vilyever.socketclient.helper.ClientReceivingEvent
import com.vilyever.socketclient.helper.ClientStatusEvent
import com.vilyever.socketclient.helper.DisconnectedEvent
import com.vilyever.socketclient.helper.SocketResponsePacket
import com.vilyever.socketclient.util.ThreadExecTool

import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

class SClientExecutor(private val host: String, private val port: Int) : IClientExecutor {

    /**
     * Current client; replaced on each connect and nulled by release, so writes before a
     * connection is built or after release do nothing.
     */
    private var mTcpClient: DcTcpClient? = null

    private var missingPacketMonitor: IMissingPacketMonitor? = null

    private var receive: IClientReceiver? = null

    /**
     * One-way flag: release sets it and nothing in this class clears it, so responses arriving
     * afterwards are dropped even if connect is called again.
     */
    @Volatile
    private var isReleased: AtomicBoolean = AtomicBoolean(false)

    /**
     * Bumped by each connect and by release, so a worker can tell that its client is no longer
     * the wanted one.
     */
    @Volatile
    private var connectGeneration = 0

    private fun isCurrent(generation: Int): Boolean = generation == connectGeneration

    override fun connect(): IConnectFuture {
        // Any previous client is disconnected before a new one is built, so the old socket is not
        // left open beside the new one.
        val generation = synchronized(this) {
            mTcpClient?.disconnect()
            ++connectGeneration
        }
        val future = SConnectFuture()
        // The DNS lookup and connect block, so they run on ThreadExecTool's executor; the future
        // is returned at once and resolved later.
        ThreadExecTool.getInstance().exec(object : Runnable {
            override fun run() {
                try {
                    val inet = InetAddress.getByName(host)
                    val ip = inet.hostAddress
                    // The builder gets the resolved address text and the port as a string, e.g.
                    // 8080 becomes "8080". Frames use a 4-byte length prefix and a one-byte magic
                    // number, and the connect timeout is 6 * 1000 = 6000 ms.
                    val client = DcTcpClient.DcClientBuilder(ip, port.toString())
                        .setConnectTimeout(6 * 1000)
                        .setBytesThatIndicateDataLength(4)
                        .setMagicNumber(byteArrayOf(0xd2.toByte())).build()
                    val stored = synchronized(this@SClientExecutor) {
                        if (isCurrent(generation)) {
                            mTcpClient = client
                            true
                        } else false
                    }
                    if (!stored) {
                        future.disconnected(IllegalStateException("client released or replaced"))
                        return
                    }
                    client.connect(object : ClientStatusEvent {
                        override fun onConnected(client: SocketClient?) {
                            future.connected()
                        }

                        // A disconnect fails the future with remoteConnectBreak, carrying the
                        // event's reason and cause.
                        override fun onDisconnected(client: SocketClient?, e: DisconnectedEvent) {
                            future.disconnected(
                                NConnectException.remoteConnectBreak(
                                    e.reason,
                                    e.cause
                                )
                            )
                        }

                        override fun onResponse(
                            client: SocketClient?,
                            responsePacket: SocketResponsePacket?
                        ) {
                            val data = responsePacket?.data
                            // Heartbeat packets are only logged and never reach the receiver.
                            if (responsePacket != null && responsePacket.isHeartBeat) {
                                NPrinter.println("--- client heartbeats ---")
                                return
                            }
                            if (data == null) {
                                NPrinter.println("--- client respond is null ---")
                                return
                            }
                            // After release nothing is parsed or delivered.
                            if (isReleased.get()) {
                                return
                            }
                            try {
                                // The receiver is read once into a local, so a concurrent release
                                // that nulls the field cannot cause a null call between check and
                                // use.
                                val receiver = receive
                                if (receiver != null) {
                                    val message = GatewayProtobuf.GatewayMessage.parseFrom(data)
                                    receiver.received(message)
                                }
                            } catch (e: Exception) {
                                // Any parse or receiver exception is wrapped as
                                // dataParseProtoBufError, keeping the original message and cause.
                                receive?.dataError(
                                    NSocketDataException.dataParseProtoBufError(
                                        "parse receive data error, cause: ${e.message}",
                                        e
                                    )
                                )
                            }
                        }
                    }, null, object : ClientReceivingEvent {
                        override fun onReceivePacketMissing(
                            client: SocketClient?,
                            packet: SocketResponsePacket?,
                            missedType: Int,
                            message: String
                        ) {
                            // Only missing-packet events are forwarded; missedType and message
                            // pass through unchanged, and nothing happens if no monitor is set.
                            missingPacketMonitor?.missed(missedType, message)
                        }

                        // The remaining receiving events have empty bodies.
                        override fun onReceivePacketCancel(
                            client: SocketClient?,
                            packet: SocketResponsePacket?
                        ) {

                        }

                        override fun onReceivePacketBegin(
                            client: SocketClient?,
                            packet: SocketResponsePacket?
                        ) {

                        }

                        override fun onReceivingPacketInProgress(
                            client: SocketClient?,
                            packet: SocketResponsePacket?,
                            receivedRatio: Float,
                            receivedLength: Int
                        ) {
                        }

                        override fun onReceivePacketEnd(
                            client: SocketClient?,
                            packet: SocketResponsePacket?
                        ) {

                        }
                    })
                    synchronized(this@SClientExecutor) {
                        if (!isCurrent(generation)) client.disconnect()
                    }
                } catch (e: Exception) {
                    // Resolution failures, builder errors or a throwing connect fail the future
                    // with the raw exception rather than a remoteConnectBreak.
                    future.disconnected(e)
                }
            }
        })
        return future
    }

    override fun registerDataReceiver(receiver: IClientReceiver) {
        this.receive = receiver
    }

    override fun monitorMissingPacket(monitor: IMissingPacketMonitor?) {
        missingPacketMonitor = monitor
    }

    override fun write(data: GatewayProtobuf.GatewayMessage) {
        // Serialises the message to protobuf bytes; a null client makes this a no-op.
        mTcpClient?.send(data.toByteArray())
    }

    override fun writeWithSync(data: GatewayProtobuf.GatewayMessage) {
        // There is no separate synchronous path here; this behaves exactly like write.
        write(data)
    }

    override fun release() {
        // The flag is set before disconnecting, so a response callback racing with release stops
        // at the isReleased check.
        isReleased.set(true)
        synchronized(this) {
            ++connectGeneration
            mTcpClient?.disconnect()
            mTcpClient = null
        }
        // Clearing the receiver and monitor stops further delivery and drops the references to
        // them.
        receive = null
        missingPacketMonitor = null
    }
}
