/*
 * Runs request/response traffic over one persistent connection of channel type T, which subclasses
 * open and write to. prepare moves the shared connect state to CONNECTING, runs the subclass
 * connect task and then hands the channel to transmit. transmit tags each request with an id from
 * a counter shared by every instance and parks the caller's IAwait in waiters under that id.
 * Subclasses pass incoming bytes to onDataReceived, which either completes that waiter or forwards
 * one-way pushes to the push service. A waiter otherwise ends through the timeout callback or
 * clearWaiters. Waiter and state access share this object's monitor.
 */
package com.dc.angry.game_gateway.longlink

import android.util.Log
import android.util.SparseArray
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.ConnectState
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.transmitter.AbsTransmitter
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.bean.gateway.PushMessage
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRequestInfo
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IDataProcessorService
import com.dc.angry.api.service.internal.IPushInnerService
import com.dc.angry.base.arch.func.Func1
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.adapter.MessageHelper
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.utils.common.EmptyUtil
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import com.google.protobuf.InvalidProtocolBufferException
import java.util.concurrent.atomic.AtomicInteger

@SuppressWarnings("unused")
abstract class LonglinkTransmitter<T> constructor(host: String, port: String)
    : AbsTransmitter<T>(host, port), IConnectStateManager {
    /**
     * Current connection handle, set by subclasses; prepare returns it when the link is still
     * live.
     */
    private var channel: T? = null

    /**
     * Pending two-way requests keyed by request id; each entry is removed exactly once, by a
     * response, the timeout, a send failure or clearWaiters.
     */
    private val waiters = SparseArray<IAwait<Tuple2<GatewayProtobuf.GatewayMessage, T>>>()

    /**
     * Looked up lazily on first use through ServiceFinderProxy and then cached.
     */
    private var dataProcessor: IDataProcessorService? = null
    private var pushService: IPushInnerService? = null

    /**
     * Read and written only through the synchronized getConnectState/updateState pair.
     */
    private var connectState: ConnectState = ConnectState.IDLE

    protected fun getChannel(): T? {
        return channel
    }
    protected fun setChannel(channel: T?) {
        this.channel = channel
    }

    /**
     * Called by transmit after the waiter is registered; if it throws, the waiter is removed and
     * the error goes to the caller.
     */
    abstract fun sendData(channel: T, data: ByteArray, requestId: Int)
    protected abstract fun getOperateConfig(): DataOperateConfig

    /**
     * Delay given to SingleThread.asyncWait before a pending two-way request is failed; the
     * timeout message reports it in milliseconds.
     */
    abstract fun getRequestTimeout(): Long

    abstract fun isChannelActive(): Boolean

    /**
     * Run by prepare only after the state has been set to CONNECTING; its failure resets the state
     * to DISCONNECT.
     */
    abstract fun createConnectTask(): ITask<T>

    /**
     * A CONNECTED state whose channel is no longer active is first demoted to DISCONNECT, so the
     * code below starts a reconnect instead of returning a dead channel.
     */
    override fun prepare(): ITask<T> {
        // 已经连接了，直接返回
        if (getConnectState() === ConnectState.CONNECTED) {
            // 但是需要检测连接还存不存活
            if (isChannelActive()) {
                return Tasker.success(channel)
            }
            noticeDisconnected(
                SocketException.statusError("ws连接状态异常，状态为已连接，实际上已经断开了")
            )
        }

        // The CONNECTING check and the switch to CONNECTING happen under one lock, so only one
        // concurrent caller starts a connect; the others get a preparing error instead of waiting.
        synchronized(this) {
            // 正在连接，提示异常
            if (getConnectState() === ConnectState.CONNECTING) {
                return Tasker.error(
                    SocketException.preparing("ws 连接中...")
                )
            }

            // 未开始连接，开启连接
            updateState(ConnectState.CONNECTING)
        }

        // Nothing here marks success; the state leaves CONNECTING only through notifyConnected or
        // noticeDisconnected.
        return Tasker.from(createConnectTask())
            .doOnError {
                // 连接失败，更新连接状态
                noticeDisconnected(it)
                AKLogger.info(
                    "AbsLonglinkTransmitter" +
                            " connect to address: " + host +
                            " failed, port: " + port + ". " +
                            "\nstack:【 ${Log.getStackTraceString(it)} 】"
                )
                Tasker.error<T>(it)
            }.toTask()
    }

    /**
     * Each call reconnects if needed, so a request made while another caller is connecting fails
     * at once with the preparing error.
     */
    override fun transmit(info: GatewayRequestInfo): ITask<GatewayRespondInfo> {
        /*
            1、使用全局递增的身份ID把请求和响应绑定起来
            2、请求：如果是单向请求，直接返回
               响应：如果是单向请求，接收到响应就返回；如果不是，则使用绑定的iAwait返回异步响应
         */
        val transmitter = this@LonglinkTransmitter
        return Tasker.from(prepare())
            .map { channel ->
                val requestId = requestIdCounter.incrementAndGet()
                logTraffic(requestId, info, null)
                // 将请求信息封装成GatewayMessage对象
                val message = Message(
                    info.servicePath,
                    info.httpPath,
                    info.bodyByte,
                    info.isOneWay,
                    HashMap(info.header)
                )
                val sendMessage =
                    MessageHelper.convertSendMessage(message, transmitter.getOperateConfig(), requestId, transmitter.hashCode())
                Tuple3(channel, sendMessage, requestId)
            }
            .hookMap { tuple, iAwait: IAwait<Tuple2<GatewayProtobuf.GatewayMessage, T>> ->
                val requestId = tuple.item3
                // The waiter is registered before sending so that a response arriving immediately
                // after sendData can still find it.
                if (!info.isOneWay) {
                    /*
                        1.绑定响应与iAwait，后面就可以进行响应的异步推送
                        2.开启一个超时延时器，指定时间后就主动超时当前请求【也即：从waiters中移除当前请求】
                     */
                    transmitter.registerWaiter(requestId, iAwait)
                }
                try {
                    transmitter.sendData(
                        tuple.item1, tuple.item2.toByteArray(), requestId
                    )
                } catch (e: Throwable) {
                    // Without this removal a failed send would leave an entry that only the
                    // timeout would clear.
                    transmitter.removeWaiter(requestId)
                    throw e
                }
                if (info.isOneWay) {
                    // One-way requests get no reply, so the caller is completed at once with a
                    // locally built message that carries only the id and the one-way flag.
                    iAwait.onSuccess(
                        Tuple2(
                            GatewayProtobuf.GatewayMessage.newBuilder()
                                .setId(requestId)
                                .setIsOneway(true).build(),
                            tuple.item1
                        )
                    )
                } else {
                    // The timeout is scheduled for every two-way send; if the response already
                    // removed the waiter, the callback finds nothing and does nothing.
                    SingleThread.asyncWait(transmitter.getRequestTimeout()) {
                        onRequestTimeout(transmitter, requestId)
                    }
                }
            }
            .map { tuple ->
                //  解析数据，组装成GatewayRespondInfo返回给调用端
                val gatewayMessage = tuple.item1
                val data = MessageHelper.convertReceiveMessage(gatewayMessage, transmitter.hashCode())
                val respondInfo = GatewayRespondInfo()
                // Response metadata becomes the header map, then the encryption type name is added
                // under Gw-Datahandle-Type so logTraffic can report it.
                respondInfo.header.putAll(gatewayMessage.metadataMap)
                // 标记该响应的数据处理（加密）类型
                respondInfo.header["Gw-Datahandle-Type"] = gatewayMessage.encryption.name
                // An empty payload leaves body unset rather than an empty string.
                if (!EmptyUtil.isEmpty(data)) {
                    respondInfo.body = String(data, Charsets.UTF_8)
                }
                transmitter.logTraffic(gatewayMessage.id, info, respondInfo)
                respondInfo
            }.toTask()
    }

    /**
     * Called twice per request: with null before sending, which logs only the request, and with
     * the response after decoding, which adds an rsp section.
     */
    private fun logTraffic(
        msgId: Int,
        info: GatewayRequestInfo,
        respondInfo: GatewayRespondInfo?
    ) {
        // Outside debug mode nothing is built, so the JSON work costs nothing in release use.
        if (!Agl.isDebugMode()) {
            return
        }
        try {
            // JSONObject(true) keeps insertion order, so logged keys appear in the order they are
            // put.
            val logInfo = JSONObject(true)
            val request = JSONObject(true)
            logInfo["host"] = host
            logInfo["port"] = port
            logInfo["msgId"] = msgId
            request["servicePath"] = info.servicePath
            request["httpPath"] = info.httpPath
            request["compressMethod"] = getDataProcessor().getCompressType().name
            // WebSocket traffic is reported as NONE_ENCRYPTION; other protocols report the data
            // processor's encrypt type instead.
            request["dataHandleType"] = GatewayProtobuf.EncryptionType.NONE_ENCRYPTION
            if (this.getProtocolType() !== ProtocolType.WEBSOCKET) {
                request["dataHandleType"] = getDataProcessor().getEncryptType().name
            }
            request["header"] = info.header
            try {
                // Bodies that are JSON objects are nested as JSON; anything else falls back to the
                // raw UTF-8 text.
                request["data"] = JSON.parseObject(
                    String(
                        info.bodyByte,
                        Charsets.UTF_8
                    )
                )
            } catch (e: JSONException) {
                request["data"] = String(
                    info.bodyByte,
                    Charsets.UTF_8
                )
            }
            logInfo["req"] = request
            respondInfo?.let {
                val respond = JSONObject(true)
                respond["compressMethod"] =
                    GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                        it.header,
                        "Gw-Compress-Type"
                    )
                respond["dataHandleType"] =
                    GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(
                        it.header,
                        "Gw-Datahandle-Type"
                    )
                respond["header"] = it.header
                try {
                    respond["data"] = JSON.parseObject(
                        it.body, JSONObject::class.java
                    )
                } catch (e: JSONException) {
                    respond["data"] = it.body
                }
                logInfo["rsp"] = respond
            }
            // Builds the log tag from the protocol, e.g. DCRPC with "checkRequest" gives
            // "checkRequest Game-Tcp", shown as "(checkRequest Game-Tcp) %s".
            val tagAction = Func1 { s: String ->
                when (getProtocolType()) {
                    ProtocolType.DCRPC -> {
                        "$s Game-Tcp"
                    }
                    ProtocolType.WEBSOCKET -> {
                        "$s Game-Websocket"
                    }
                    else -> {
                        "$s Game"
                    }
                }
            }
            if (respondInfo == null) {
                Agl.d {
                    Tuple2(
                        "(" + tagAction.call("checkRequest") + ") %s",
                        arrayOf(JSONObject.toJSONString(logInfo, true))
                    )
                }
            } else {
                Agl.d {
                    Tuple2(
                        "(" + tagAction.call("checkResponse") + ") %s",
                        arrayOf(JSONObject.toJSONString(logInfo, true))
                    )
                }
            }
        } catch (e: Exception) {
            // Any logging failure is swallowed so it cannot break the request flow.
            e.printStackTrace()
        }
    }

    /**
     * Requires both the recorded state and a live channel, so a stale CONNECTED flag alone reports
     * false.
     */
    override fun isConnected(): Boolean {
        return getConnectState() === ConnectState.CONNECTED && isChannelActive()
    }

    /**
     * A parse failure is thrown to the subclass caller; no waiter is completed for that frame.
     */
    @Throws(InvalidProtocolBufferException::class)
    protected fun onDataReceived(value: T, byArray: ByteArray?) {
        //   解析消息
        val message = GatewayProtobuf.GatewayMessage
            .parseFrom(byArray)
        Agl.lm("--game onDataRespond isOneway: " + message.isOneway)
        // One-way frames are server pushes: the body is decompressed with the frame's compress
        // type and handed, with a copy of the metadata, to the push service.
        if (message.isOneway) {
            //    单项消息
            try {
                //   解压缩消息体
                val decompress = getDataProcessor()
                    .decompress(message.compress, message.body.toByteArray())
                getPushInnerService()?.handlePushRespond(
                    PushMessage(
                        HashMap(message.metadataMap),
                        decompress
                    )
                )
            } catch (throwable: Throwable) {
                // Push errors are logged and dropped so they don't reach the receive path.
                throwable.printStackTrace()
                AKLogger.info(
                    "long link push data error, stack: " +
                            Log.getStackTraceString(throwable)
                )
            }
        } else {
            //   双向请求消息
            val iAwait = removeWaiter(message.id)
            // A null waiter, for example after a timeout already removed it, means the late
            // response is discarded.
            iAwait?.onSuccess(Tuple2(message, value))
        }
    }

    private fun getPushInnerService(): IPushInnerService? {
        if (pushService == null) {
            pushService = ServiceFinderProxy.findService(IPushInnerService::class.java)
        }
        return pushService
    }

    @Synchronized
    protected fun registerWaiter(requestId: Int, waiter: IAwait<Tuple2<GatewayProtobuf.GatewayMessage, T>>) {
        // A repeated id replaces the earlier waiter, which is then never completed.
        waiters.put(requestId, waiter)
    }

    @Synchronized
    protected fun removeWaiter(id: Int): IAwait<Tuple2<GatewayProtobuf.GatewayMessage, T>>? {
        // Returns null when the id is absent; get then remove keeps each waiter handed out at most
        // once.
        val result = waiters.get(id)
        waiters.remove(id)
        return result
    }

    @Synchronized
    protected fun clearWaiters() {
        // Always removes index 0 because each removal shifts the remaining keys; the count is
        // taken first so all original entries fail, e.g. 3 waiters give 3 disconnect errors, each
        // naming 3.
        val waitersSize = waiters.size()
        for (index in 0 until waitersSize) {
            // removeWaiter re-enters the same monitor, which the JVM allows for the owning thread.
            removeWaiter(waiters.keyAt(0))?.onError(
                SocketException.disconnect(
                "tcp断开连接，清空当前缓存的请求，缓存个数：$waitersSize"
            ))
        }
    }

    @Synchronized
    override fun updateState(state: ConnectState) {
        connectState = state
    }

    @Synchronized
    override fun getConnectState(): ConnectState {
        return connectState
    }

    protected fun getDataProcessor(): IDataProcessorService {
        if (dataProcessor == null) {
            //  加载数据编解码服务
            dataProcessor = ServiceFinderProxy.findService(IDataProcessorService::class.java)
        }
        // Throws NullPointerException if the service lookup returned null.
        return dataProcessor!!
    }

    protected fun notifyConnected() {
        // The listener fires only on a transition into CONNECTED, so repeated calls don't notify
        // twice.
        if (getConnectState() !== ConnectState.CONNECTED) {
            updateState(ConnectState.CONNECTED)
            getTransmitterStatusListener()?.onGatewayConnected(this)
        }
    }

    protected fun noticeDisconnected(e: Throwable) {
        // Likewise notifies only once per transition into DISCONNECT, even though prepare and
        // connect errors may both call it.
        if (getConnectState() !== ConnectState.DISCONNECT) {
            updateState(ConnectState.DISCONNECT)
            getTransmitterStatusListener()?.onDisconnected(this, e)
        }
    }

    companion object {
        // 全局递增的请求ID，所有实例共用
        @Transient
        private val requestIdCounter = AtomicInteger(1)

        private fun <T> onRequestTimeout(
            transmitter: LonglinkTransmitter<T>,
            requestId: Int
        ) {
            // Removal decides the race with the response: whichever removes the waiter first
            // completes it, and the other finds null.
            val iAwait = transmitter.removeWaiter(requestId)
            iAwait?.onError(
                SocketException.requestTimeout(
                "webSocket请求超时了，设置的超时时间：" + transmitter.getRequestTimeout() + "ms"
            ))
        }
    }
}
