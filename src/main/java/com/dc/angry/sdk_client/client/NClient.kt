/*
 * Keeps one gateway connection open over a socket supplied by an executor. connect() asks the
 * executor to open the socket. The gateway then counts as ready at once when ChaCha20 encryption
 * is configured; otherwise the client writes a connect message and waits for the gateway's reply
 * in received(). sendData tags each request with a rising sequence number and parks its callback
 * until a reply with that id arrives or the read timeout fires. A volatile flag moving from idle
 * to connected to disconnected controls sending and heartbeats, and synchronized release() is the
 * only place that marks the client disconnected.
 */
package com.dc.angry.sdk_client.client

import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray

import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.NException
import com.dc.angry.sdk_client.NSocketDataException
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.adapter.MessageHelper
import com.dc.angry.sdk_client.callback.AtomicConnectCallback
import com.dc.angry.sdk_client.callback.AtomicRespondCallback
import com.dc.angry.sdk_client.callback.IFutureConnectCallback
import com.dc.angry.sdk_client.callback.INConnectCallback
import com.dc.angry.sdk_client.callback.INPushHandler
import com.dc.angry.sdk_client.callback.INRespondCallback
import com.dc.angry.sdk_client.callback.IUnknownErrorHandler
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.config.HeartbeatConfig
import com.dc.angry.sdk_client.processor.PublicKeyHub
import com.dc.angry.sdk_client.utils.NPrinter
import com.dc.angry.sdk_client.utils.NThreadManager

import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 在实际开发中, Client只是负责与Gateway建立连接的角色, 业务逻辑都在Service上.
 *
 *
 * It is just socket connection. But, the business implied Server.
 */
internal class NClient private constructor
/**
 * 构造方法
 *
 * @param builder 构造器参数构建
 */
(builder: Builder) : INClient, IClientReceiver {
    private val TAG = "INClient"

    // Maps a packet sequence to its response callback. Every access locks the array itself because
    // calls arrive from caller, scheduler and receive threads. Entries are removed after a write
    // failure or when the read timeout fires.
    private val dataCallbackQueue = SparseArray<INRespondCallback>()

    // The wrapped listener set by connect(). release() sets it to null, so later events find no
    // listener.
    private var mConnectListener: INConnectCallback? = null

    private val host: String
    private val port: Int
    private val connectTimeout: Long
    private val readTimeout: Long
    private val writeTimeout: Long
    private val gwKey: String
    private val appKey: String
    private val mDataOpConfig: DataOperateConfig
    private val heartbeatConfig: HeartbeatConfig
    private var mUnknownErrorHandler: IUnknownErrorHandler?
    private var mPushHandler: INPushHandler?
    private val mClientExecutor: IClientExecutor

    // Idle (0) sits between disconnected (-1) and connected (1), so the heartbeat task's "<= idle"
    // test stops it in both non-connected states.
    private var flagOfIdle = 0
    private val flagOfConnected = 1
    private val flagOfDisconnected = -1

    // Reset to 1 on each socket connect. The handshake takes 1, so the first request after a plain
    // (non-ChaCha20) connect gets sequence 2.
    private val dataPacketSequence = AtomicInteger(1)

    // Read without a lock by sendData, the heartbeat task and the connect watchdog, so it must be
    // volatile.
    @Volatile private var mConnectFlag = flagOfIdle
    private var heartbeatTimeoutMonitor: IHeartbeatTimeoutMonitor? = null

    init {
        this.host = builder.host
        this.port = builder.port
        this.connectTimeout = builder.connectTimeout
        this.readTimeout = builder.readTimeout
        this.writeTimeout = builder.writeTimeout
        this.gwKey = builder.gwKey
        this.appKey = builder.appKey
        this.mDataOpConfig = builder.dataOperateConfig
        this.mUnknownErrorHandler = builder.unknownErrorHandler
        this.mPushHandler = builder.pushHandler
        this.heartbeatConfig = builder.heartbeatConfig
        // The non-null assertion holds because build() refuses to construct without an executor.
        this.mClientExecutor = builder.executor!!
    }

    // Runs from the executor's socket-connected callback. With ChaCha20 there is no handshake.
    // Otherwise the connect message carries gwKey and sequence 1, and the gateway's reply comes
    // back through received() to connectEvent().
    private fun onJustSocketConnected() {
        // reset sequence
        dataPacketSequence.set(1)

        val sequence = dataPacketSequence.getAndIncrement()
        if (mDataOpConfig.isChacha20Encrypt()) {
            onGatewayConnected()
            return
        }

        val connectMessage = MessageHelper.newConnectMessage(hashCode(), gwKey, sequence)
        mClientExecutor.writeWithSync(connectMessage)
    }

    private fun onGatewayConnected() {
        // Set before notifying the listener, so a sendData call made inside onConnected already
        // passes isConnected().
        this.mConnectFlag = flagOfConnected
        this.mConnectListener?.onConnected()

        if (heartbeatConfig.heartbeatInterval <= 0) {
            NPrinter.println(TAG + ": gateway connected, no heartbeat, client id: " + hashCode())
            return
        }

        // Declared before assignment so the scheduled Runnable can cancel its own schedule once
        // the flag leaves the connected state.
        var heartbeatFuture: ScheduledFuture<*>? = null
        heartbeatFuture = NThreadManager.postSchedule(Runnable {
            if (mConnectFlag <= flagOfIdle) {
                NPrinter.println(TAG + ": heartbeat stop, connect flag: "
                        + mConnectFlag + ", client id: " + hashCode())

                heartbeatTimeoutMonitor?.kill()
                heartbeatFuture?.cancel(true)
                return@Runnable
            }

            // With enableHeartbeat off, the task and timeout monitor still run; only the write is
            // skipped.
            if (heartbeatConfig.enableHeartbeat) {
                NPrinter.println(TAG + ": heartbeat send, client id: " + hashCode())
                mClientExecutor.write(heartbeatConfig.heartbeatData)
            }
        }, heartbeatConfig.heartbeatInterval, false)

        // Kills any earlier monitor so a repeated gateway connect does not leave two monitors
        // running.
        heartbeatTimeoutMonitor?.kill()
        heartbeatTimeoutMonitor = HeartbeatTimeoutMonitor(this, heartbeatConfig.heartbeatInterval)
        heartbeatTimeoutMonitor?.start()
        NPrinter.println(TAG + ": gateway connected, client id: " + hashCode())
    }

    override fun connect(listener: INConnectCallback) {
        mConnectListener = AtomicConnectCallback(listener)

        // Used only in the timeout message, to tell whether the socket opened before the gateway
        // failed to answer.
        val socketConnected = AtomicBoolean(false)

        mClientExecutor.connect().bind(object : IFutureConnectCallback {
            override fun onConnected() {
                socketConnected.set(true)

                mConnectListener?.onSocketConnected()

                onJustSocketConnected()

                NPrinter.println(TAG + ": socket connected, client id: " + hashCode())
            }

            override fun onDisconnected(e: NException) {
                release(listener, e)

                NPrinter.println(TAG
                        + ": socket disconnected, client id: " + hashCode()
                        + ", cause: " + e.message)
            }
        })

        // Watchdog for the whole handshake. With a 10000 ms timeout, a socket that opens at 2 s
        // but gets no gateway reply by 10 s is released with a timeout error reporting "socket
        // connected is: true". If release already ran, the call returns early.
        NThreadManager.postDelay(Runnable {
            if (mConnectFlag == flagOfConnected) {
                return@Runnable
            }

            release(mConnectListener, NConnectException.remoteConnectTimeout(
                "connect to remote timeout, socket connected is: $socketConnected, config timeout is: ${connectTimeout}ms"))
        }, connectTimeout)
    }

    override fun host(): String = host

    override fun port(): Int = port

    // Frees the key stored in PublicKeyHub under this client's hashCode by connectEvent().
    protected fun finalize() {
        NPrinter.println("release crypto, id: " + hashCode())
        PublicKeyHub.I.release(hashCode())
    }

    // Synchronized on the client, so taking a sequence and writing it happen together and packets
    // go out in sequence order.
    @Synchronized private fun syncSendData(request: Message, respondCallback: INRespondCallback?) {
        // send data
        val sequence = dataPacketSequence.getAndIncrement()

        try {
            if (respondCallback != null) {
                // Registered before the write so a fast reply can already find its callback.
                synchronized(dataCallbackQueue) { dataCallbackQueue.put(sequence, AtomicRespondCallback(respondCallback)) }
            }

            mClientExecutor.write(MessageHelper.convertSendMessage(request, mDataOpConfig, sequence, hashCode()))

        } catch (t: Throwable) {
            // A conversion or write failure is reported to the waiting callback, and the entry is
            // dropped.
            val callback = synchronized(dataCallbackQueue) { dataCallbackQueue.get(sequence) }
            callback?.onRespondError(NSocketDataException.libraryEncounterError(t.message ?: t.toString(), t))
            synchronized(dataCallbackQueue) { dataCallbackQueue.remove(sequence) }
        }

        // After readTimeout ms, a callback that is still registered receives a timeout error and
        // is removed.
        NThreadManager.postDelay(Runnable {
            val callback = synchronized(dataCallbackQueue) { dataCallbackQueue.get(sequence) }
            callback?.onRespondError(NSocketDataException.dataReceiveTimeoutError(
                "wait data respond timeout, data seq is: $sequence, read timeout is: $readTimeout"))
            synchronized(dataCallbackQueue) { dataCallbackQueue.remove(sequence) }

        }, readTimeout)
    }

    override fun sendData(request: Message, respondCallback: INRespondCallback?) {
        // Callers get an immediate error instead of a queued request while the client is idle or
        // disconnected.
        if (!isConnected()) {
            respondCallback?.onRespondError(
                NSocketDataException.socketStatusErrorBeforeSendData("socket status error, connect flag is: $mConnectFlag"))
            return
        }

        // On the main thread the synchronized write is handed to a worker thread, so the UI thread
        // does not block on the socket.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            NThreadManager.execute(Runnable { syncSendData(request, respondCallback) })
        } else {
            syncSendData(request, respondCallback)
        }
    }

    override fun isConnected(): Boolean = mConnectFlag == flagOfConnected

    override fun disconnect() {
        release(mConnectListener,
            NConnectException.userDisconnectSocket("break socket connector by invoke disconnect"))
    }

    @Synchronized
    private fun release(connectCallback: INConnectCallback?, e: NException) {
        // Makes release idempotent: the watchdog, socket errors, gateway errors and disconnect()
        // can all call it, but only the first call acts.
        if (mConnectFlag == flagOfDisconnected) {
            return
        }

        // The flag is set first so the heartbeat task and sendData see the disconnected state
        // before teardown continues.
        mConnectFlag = flagOfDisconnected

        mConnectListener = null

        mClientExecutor.release()

        heartbeatTimeoutMonitor?.kill()

        // Callbacks run on a worker thread, each in its own try/catch, so one callback that throws
        // cannot stop the rest.
        NThreadManager.execute(Runnable {
            try {
                connectCallback?.onDisconnected(e)
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            // Takes a snapshot under the lock and calls the callbacks outside it, so a callback
            // that touches the table cannot deadlock.
            val pending = synchronized(dataCallbackQueue) { (0 until dataCallbackQueue.size()).map { dataCallbackQueue.valueAt(it) } }
            for (pendingCallback in pending) {
                try {
                    pendingCallback?.onRespondError(e)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        })
        NPrinter.println("$TAG: client disconnected, msg is: ${e.message}, client id: ${hashCode()}")
    }

    private fun connectEvent(data: GatewayProtobuf.GatewayMessage) {
        // A missing Gw-Code defaults to "-1", which is treated as a failure; only "1" is accepted.
        val gwCode = data.getMetadataOrDefault("Gw-Code", "-1")
        val gwInfo = data.getMetadataOrDefault("Gw-Info", "")
        val traceId = data.getMetadataOrDefault("Trace-Id", "")

        if (gwCode != "1") {
            release(mConnectListener,
                NConnectException.gatewayRespondError("gateway respond code is: $gwCode, info is: $gwInfo, trace id is: $traceId"))
            return
        }

        val sPub = data.getMetadataOrDefault("Gw-Spub", "")

        if (TextUtils.isEmpty(sPub)) {
            release(mConnectListener, NConnectException.sPubIllegalError(
                "gateway respond sPub is: empty, trace id is: $traceId"))
            return
        }

        try {
            // The server public key is stored under this client's hashCode, the same key
            // MessageHelper gets when converting messages.
            PublicKeyHub.I.setupSPubKey(hashCode(), sPub)

        } catch (t: Throwable) {
            release(mConnectListener, NConnectException.setupSPubError(
                "setup sPub failed: ${t.message}, trace id is: $traceId", t))
            return
        }

        onGatewayConnected()
    }

    private fun heartbeatEvent(heartbeat: GatewayProtobuf.GatewayMessage) {
        // A ticker is optional; without one, heartbeat replies only reset the timeout monitor.
        heartbeatConfig.heartbeatTicker?.tick(this)
    }

    private fun pushDataEvent(message: Message) {
        mPushHandler?.push(message)
    }

    override fun received(gatewayMessage: GatewayProtobuf.GatewayMessage) {
        // Any incoming message, heartbeat or data, counts as proof that the link is alive.
        heartbeatTimeoutMonitor?.reset()

        if (gatewayMessage.isHeartbeat) {
            heartbeatEvent(gatewayMessage)
            return
        }

        // Id 1 without ChaCha20 is the handshake reply, because onJustSocketConnected sends the
        // connect message with sequence 1.
        if (gatewayMessage.id == 1 && !MessageHelper.isChacha20Message(gatewayMessage)) {
            connectEvent(gatewayMessage)
            return
        }

        val callback = synchronized(dataCallbackQueue) { dataCallbackQueue.get(gatewayMessage.id) }

        // A message that is neither oneway nor matched to a waiting callback, such as a reply that
        // arrives after its timeout, is dropped without notice.
        if (gatewayMessage.isOneway || callback != null) {
            val bodyData: ByteArray

            try {
                bodyData = MessageHelper.convertReceiveMessage(gatewayMessage, hashCode())

            } catch (t: Throwable) {
                // A decode failure goes to the request's callback, or, for a oneway push with no
                // callback, to the unknown-error handler.
                if (callback != null) callback.onRespondError(t) else dataError(t)
                return
            }

            val message = Message(gatewayMessage.servicePath /* 服务路径(Service path) */,
                gatewayMessage.getMetadataOrDefault("Http-Path", "") /* Http 端点(Http Endpoint) */,
                bodyData /* 数据正文(Data body) */,
                gatewayMessage.isOneway /* 是否 oneway */,
                HashMap(gatewayMessage.metadataMap) /* 其他参数(other parameter) */)

            // Oneway messages go to the push handler even when a callback happens to be registered
            // under the same id.
            if (gatewayMessage.isOneway) {
                pushDataEvent(message)
                return
            }

            callback?.onRespondData(message)
        }
    }

    // Called by the executor for socket-level failures; it leads to the same teardown as every
    // other error.
    override fun connectError(e: NConnectException) {
        release(mConnectListener, e)
    }

    override fun dataError(e: Throwable) {
        mUnknownErrorHandler?.error(this, e)
    }

    override fun readTimeout(): Long = this.readTimeout

    override fun writeTimeout(): Long = this.writeTimeout

    override fun connectTimeout(): Long = this.connectTimeout

    // Collects settings for NClient. The timeouts default to 10000 ms, and only host, port and an
    // executor are required.
    class Builder
    /**
     * Builder 构造方法. Below for params are must need.
     *
     * @param host network address of remote
     * @param port remote tcp port
     */
    (val host: String, val port: Int) {
        private val defaultTimeout = (10 * 1000).toLong()
        internal var connectTimeout = defaultTimeout
        internal var readTimeout = defaultTimeout
        internal var writeTimeout = defaultTimeout
        internal var dataOperateConfig = DataOperateConfig()
        internal var heartbeatConfig = HeartbeatConfig()
        // Passed to the executor in build(), not to the client.
        internal var missingPacketMonitor: IMissingPacketMonitor? = null
        internal var gwKey = ""
        internal var appKey = ""
        internal var unknownErrorHandler: IUnknownErrorHandler? = null
        internal var pushHandler: INPushHandler? = null
        internal var executor: IClientExecutor? = null

        fun connectTimeout(timeout: Long) : Builder {
            this.connectTimeout = timeout
            return this
        }

        fun readTimeout(timeout: Long) : Builder {
            this.readTimeout = timeout
            return this
        }

        fun writeTimeout(timeout: Long) : Builder {
            this.writeTimeout = timeout
            return this
        }

        fun dataOperateConfig(config: DataOperateConfig) : Builder {
            this.dataOperateConfig = config
            return this
        }

        fun heartbeatConfig(config: HeartbeatConfig) : Builder {
            this.heartbeatConfig = config
            return this
        }

        fun gatewayKey(key: String) : Builder {
            this.gwKey = key
            return this
        }

        fun appKey(key: String) : Builder {
            this.appKey = key
            return this
        }

        fun unknownErrorHandler(handler: IUnknownErrorHandler) : Builder {
            this.unknownErrorHandler = handler
            return this
        }

        fun pushHandler(handler: INPushHandler) : Builder {
            this.pushHandler = handler
            return this
        }

        // The generator is called at once with this builder's host and port. A later call replaces
        // the executor.
        fun withExecutor(generator: (host: String, port: Int) -> IClientExecutor) : Builder {
            this.executor = generator(host, port)
            return this
        }

        fun monitorMissingPacket(monitor: IMissingPacketMonitor) : Builder {
            this.missingPacketMonitor = monitor
            return this
        }

        // Throws IllegalArgumentException without an executor. Otherwise it registers the new
        // client as the executor's data receiver, so incoming messages reach received().
        fun build(): INClient {
            if (executor == null) {
                throw IllegalArgumentException("executor must not be null, please invoke withExecutor() before build!")
            }

            val client = NClient(this)

            executor?.registerDataReceiver(client)
            executor?.monitorMissingPacket(missingPacketMonitor)

            return client
        }
    }
}
