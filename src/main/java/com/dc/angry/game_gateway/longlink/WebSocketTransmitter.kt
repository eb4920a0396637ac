/*
 * Opens and runs a WebSocket long link to the gateway through OkHttp. createConnectTask places the
 * caller's await in a DefaultAwaitManager, starts a timeout on SingleThread and opens the socket
 * with a WebSocketEventListener. Whichever of the timeout, onOpen or onFailure reaches the manager
 * first settles it, and the later ones find it empty and back off. Every frame in both directions
 * is one prefix byte, then a 4-byte big-endian payload length, then the payload. A close or
 * failure clears the channel, reports the disconnect and clears the waiters.
 */
package com.dc.angry.game_gateway.longlink

import com.dc.angry.abstraction.compat.RemoteCompatUtil
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.exception.TimeoutException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.game_gateway.region.GatewayRouter
import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * 用以同网关建立web socket IO连接的传输层实现
 */
class WebSocketTransmitter(private val mHost: String, private val mPort: String) : LonglinkTransmitter<WebSocket>(mHost, mPort), IConnectStateManager {
    /**
     * This marker byte is written before the length field of every outgoing frame, and onMessage
     * skips past it without reading its value.
     */
    private val headerPrefix: ByteArray = byteArrayOf(
        0xD2.toByte()
    )
    /**
     * Sets the size of the length field in bytes, which drives the encode and decode loops and the
     * header size of 5 used in onMessage.
     */
    private val headerLength: Int = 4
    /**
     * Assigned once in init.
     */
    private val dataConfig: DataOperateConfig
    /**
     * newWebSocket is called through ?., so no socket is opened while this is null.
     */
    private var okHttpClient: OkHttpClient?

    override fun createConnectTask(): ITask<WebSocket> = Tasker.just {
        val url = StringBuilder().append("wss://").append(mHost).append(":").append(mPort).append("/websocket").toString()
        val request: Request = Request.Builder().url(url).build()
        request
    }.hookMap { request, await ->
        val connectSocketCache = DefaultAwaitManager<WebSocket>()
        // The await is registered before the timer starts and the socket is opened, so the timer
        // and the listener both find the pending waiter.
        connectSocketCache.offer(await)
        SingleThread.asyncWait(GatewayRouter.connectTimeout) {
            // 超时前已有回调则不再处理
            if (connectSocketCache.isEmpty()) {
                // An empty manager means onOpen or onFailure has already settled the connect.
                return@asyncWait
            }
            Agl.lm("--GAME 网络--连接--超时--")
            // Cancels whatever channel the transmitter holds, then fails the connect with
            // TimeoutException(907).
            getChannel()?.cancel()
            connectSocketCache.withError(TimeoutException(907))
        }
        Agl.d("Game-Websocket connect to %s ", request.url)
        // The listener gets both the manager, to settle the connect, and the transmitter, to
        // update its channel and pass on data.
        okHttpClient?.newWebSocket(request, WebSocketEventListener(connectSocketCache, this))
    }.toTask()

    protected override fun getOperateConfig(): DataOperateConfig = dataConfig
    override fun getProtocolType(): ProtocolType =
        ProtocolType.WEBSOCKET

    override fun shutdown() {
        getChannel()?.cancel()
    }

    /**
     * A channel counts as active only while one is held: it is set in onOpen and cleared in
     * handleFailure.
     */
    override fun isChannelActive(): Boolean = getChannel() != null

    override fun sendData(channel: WebSocket, protoData: ByteArray, cacheId: Int) {
        // A 300-byte payload gives a 300 + 1 + 4 = 305-byte frame.
        val packageData = ByteArray(protoData.size + headerPrefix.size + headerLength)
        // encodeLength(300) gives the bytes 00 00 01 2C.
        val lengthBundle = encodeLength(protoData.size)
        System.arraycopy(headerPrefix, 0, packageData, 0, headerPrefix.size)
        System.arraycopy(lengthBundle, 0, packageData, headerPrefix.size, lengthBundle.size)
        System.arraycopy(protoData, 0, packageData, headerPrefix.size + lengthBundle.size, protoData.size)
        // The whole buffer goes out as a single binary frame.
        channel.send(packageData.toByteString(0, packageData.size))
    }

    override fun getRequestTimeout(): Long = GatewayRouter.requestTimeout

    private fun handleFailure(throwable: Throwable) {
        // The channel is cleared before the disconnect is reported, so isChannelActive is already
        // false for anything reacting to the notice.
        setChannel(null)
        noticeDisconnected(throwable)
        clearWaiters()
    }

    /**
     * The listener reads this accessor and getHeaderLength to parse incoming frames.
     */
    fun getHeaderPrefix(): ByteArray = headerPrefix

    fun getHeaderLength(): Int = headerLength

    private fun encodeLength(length: Int): ByteArray {
        val encodedBytes = ByteArray(headerLength)
        for (i in 0 until headerLength) {
            // The most significant byte comes first: for 300, the shifts 24, 16, 8 and 0 give 0,
            // 0, 1 and 44.
            encodedBytes[i] = ((length shr (headerLength - 1 - i) * 8) and 0xFF).toByte()
        }
        return encodedBytes
    }

    private fun decodeLength(lengthBundle: ByteArray): Int {
        var length = 0
        for (i in 0 until headerLength) {
            // Masking with 0xFF stops bytes of 0x80 or more from being sign-extended. A first byte
            // of 0x80 or more still makes the sum negative, and onMessage rejects that.
            length += (lengthBundle[i].toInt() and 0xFF) shl (headerLength - i - 1) * 8
        }
        return length
    }

    private class WebSocketEventListener(private val manager: DefaultAwaitManager<WebSocket>, private val transmitter: WebSocketTransmitter) : WebSocketListener() {
        // Set when this socket opened after its connect timed out: it is cancelled and its later
        // callbacks must not touch the transmitter's current channel.
        @Volatile
        private var abandoned = false

        override fun onOpen(webSocket: WebSocket, response: Response) {
            Agl.d("Game-Websocket-- onOpen response = %s ", response)
            // If the manager is empty, the timeout has already failed the connect, so this socket
            // is not adopted as the channel.
            if (manager.isEmpty()) {
                // 超时已回调process
                abandoned = true
                webSocket.cancel()
                return
            }
            // The channel is set before notifyConnected and withSuccess, so code resumed by either
            // one sees an active channel.
            transmitter.setChannel(webSocket)
            transmitter.notifyConnected()
            manager.withSuccess(webSocket)
        }

        @Throws(InvalidProtocolBufferException::class)
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Agl.d("Game-Websocket-- onMessage bytesLength = " + bytes.size + ", bytes = " + bytes + " ")
            if (abandoned) return
            // 解析响应数据
            if (transmitter.isConnected()) {
                val packageData = bytes.toByteArray()
                val headerSize = transmitter.getHeaderPrefix().size + transmitter.getHeaderLength()
                // A frame shorter than 5 bytes cannot hold the prefix and length field.
                if (packageData.size < headerSize) {
                    Agl.d("Game-Websocket-- onMessage frame too short, bytesLength = %d", packageData.size)
                    return
                }
                // 提取data长度
                val lengthBytes = ByteArray(transmitter.getHeaderLength())
                System.arraycopy(packageData, transmitter.getHeaderPrefix().size, lengthBytes, 0, transmitter.getHeaderLength())
                val dataLength = transmitter.decodeLength(lengthBytes)
                // The length must fit in what follows the header: a 305-byte frame allows at most
                // 300. Any bytes past dataLength are ignored.
                if (dataLength < 0 || dataLength > packageData.size - headerSize) {
                    Agl.d("Game-Websocket-- onMessage invalid data length = %d, bytesLength = %d", dataLength, packageData.size)
                    return
                }

                // 提取data数据
                val data = ByteArray(dataLength)
                System.arraycopy(packageData, transmitter.getHeaderPrefix().size + transmitter.getHeaderLength(), data, 0, dataLength)
                // Only the payload is passed on, with the header stripped.
                transmitter.onDataReceived(webSocket, data)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Agl.d("--Game-Websocket-- onClosed code = %d reason = %s", code, reason)
            if (abandoned) return
            // An orderly close takes the same path as a failure but carries the close code. It
            // never touches the connect manager.
            transmitter.handleFailure(SocketException.wsRequestClosed(code, "ws closed, reason:$reason"))
        }

        override fun onFailure(webSocket: WebSocket, throwable: Throwable, response: Response?) {
            Agl.d("--Game-Websocket onFailure t = %s response = %s", throwable.message, response)
            if (abandoned) return
            transmitter.handleFailure(throwable)
            // While the connect is still pending, the failure also settles it with
            // wsConnectFailed. After a connect has succeeded, only handleFailure runs.
            if (!manager.isEmpty()) {
                val socketException = SocketException.wsConnectFailed(throwable.message, throwable)
                manager.withError(socketException)
            }
        }
    }

    companion object {
        /**
         * Sets the seconds between WebSocket ping frames sent by OkHttp.
         */
        private const val PING_INTERVAL_SECONDS = 5L
    }

    init {
        // Compression follows GatewayAuxiliaryFunction.currentCompressType(). Encryption is
        // CHAHCA20 when the network must be protected, otherwise NONE_ENCRYPTION.
        dataConfig = DataOperateConfig(GatewayAuxiliaryFunction.currentCompressType(), if (RemoteCompatUtil.mustProtectNetwork()) GatewayProtobuf.EncryptionType.CHAHCA20 else GatewayProtobuf.EncryptionType.NONE_ENCRYPTION)
        // The GatewayRouter timeouts are treated as milliseconds here. No read timeout is set on
        // this builder.
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(GatewayRouter.connectTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(GatewayRouter.requestTimeout, TimeUnit.MILLISECONDS)
            .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .build()
    }
}
