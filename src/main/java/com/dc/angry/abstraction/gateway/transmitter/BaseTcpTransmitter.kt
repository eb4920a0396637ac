/*
 * Manages one TCP client connection to a gateway host and port, and turns each gateway request
 * into an asynchronous task. transmit calls prepare first. prepare reuses the stored client when
 * both the state and the client report connected. Otherwise it pings the host on a sub thread,
 * builds a fresh client with getNClient, swaps it into mNClient and waits for the connect
 * callback. The connection state is read and written only through synchronized accessors, and the
 * notice methods tell the status listener only when the state actually changes. Responses and
 * errors are mapped back to gateway types, with debug-only logging through the subclass hooks.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.gateway.bean.ConnectState
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.exception.DNSException
import com.dc.angry.abstraction.gateway.exception.NetworkRequestException
import com.dc.angry.abstraction.gateway.exception.PingException
import com.dc.angry.abstraction.gateway.exception.SocketDisconnectException
import com.dc.angry.abstraction.gateway.exception.SocketException
import com.dc.angry.abstraction.gateway.exception.TimeoutException
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IPushInnerService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.sdk_client.NConnectException
import com.dc.angry.sdk_client.NException
import com.dc.angry.sdk_client.NSocketDataException
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.callback.INConnectCallback
import com.dc.angry.sdk_client.callback.INRespondCallback
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.utils.common.EmptyUtil
import com.dc.angry.utils.common.ExHandleUtils
import com.dc.angry.utils.common.UIHandler
import com.dc.angry.utils.log.Agl
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseTcpTransmitter constructor(host: String, port: String, private val doPing: (Tuple2<String, String>) -> ITask<PingResult>) :
        AbsTransmitter<INClient>(host, port), IConnectStateManager {
    /**
     * Set only by shutdown; volatile so that other threads read the latest value.
     */
    @Volatile protected var isConnectionShutdown = false
    /**
     * Accessed only through the synchronized updateState and getConnectState.
     */
    private var mCurrentState = ConnectState.IDLE
    /**
     * Replaced under the instance lock in prepare, after the previous client is disconnected.
     */
    protected var mNClient: INClient? = null
    /**
     * Invoked by shutdown if a subclass has assigned it.
     */
    protected var heartbeatRelease: (() -> Unit)? = null
    private var mPushInnerService: IPushInnerService? = null


    @Synchronized
    override fun updateState(state: ConnectState) {
        mCurrentState = state
    }

    @Synchronized
    override fun getConnectState(): ConnectState = mCurrentState

    abstract fun requestLogcat(jo: JSONObject)
    abstract fun responseLogcat(jo: JSONObject)

    /**
     * Builds an ordered JSON record of host, port, request and optional response. A null
     * respondInfo sends it to requestLogcat, otherwise to responseLogcat. Any exception is printed
     * rather than thrown, so logging cannot fail a transmit.
     */
    private fun log(requestInfo: IBaseGatewayService.GatewayRequestInfo, respondInfo: IBaseGatewayService.GatewayRespondInfo?) {
        if(!Agl.isDebugMode()) return
        try {
            val jo = JSONObject(true)
            val reqJo = JSONObject(true)
            jo["host"] = host
            jo["port"] = port
            reqJo["servicePath"] = requestInfo.servicePath
            reqJo["httpPath"] = requestInfo.httpPath
            val h =
                GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(requestInfo.header, "Gw-Datahandle-Type")
            reqJo["dataHandleType"] = h
            reqJo["header"] = requestInfo.header
            // Uses the parsed JSON object when the body parses, otherwise the raw text.
            try {
                reqJo["data"] = JSON.parseObject(String(requestInfo.getBodyByte()))
            } catch (e: JSONException) {
                reqJo["data"] = String(requestInfo.getBodyByte())
            }
            jo["req"] = reqJo
            respondInfo?.let {
                val rspJo = JSONObject(true)
                rspJo["compressMethod"] = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(it.header, "Gw-Compress-Type")
                rspJo["dataHandleType"] = GatewayAuxiliaryFunction.readValueFromMapIgnoreCase(it.header, "Gw-Datahandle-Type")
                rspJo["header"] = it.header
                try {
                    rspJo["data"] = JSON.parseObject(it.body, JSONObject::class.java)
                } catch (ignore: Throwable) {
                    rspJo["data"] = it.body
                }
                jo["rsp"] = rspJo
            }
            if (respondInfo == null) {
                requestLogcat(jo)
            } else {
                responseLogcat(jo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chain: prepare a connected client, wrap the request in a Message with a copied header map,
     * send it and await the reply, then convert it to a GatewayRespondInfo.
     */
    override fun transmit(info: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo> {
        return Tasker.from(prepare())
            .map { nClient ->
                log(info, null)
                val message = Message(
                    info.servicePath,
                    info.httpPath,
                    info.getBodyByte(),
                    info.isOneWay,
                    HashMap(info.header)
                )
                Tuple2(nClient, message)
            }
            .hookMap({ t1, await ->
                t1.getItem1().sendData(t1.getItem2(), if (t1.getItem2().isOneWay) null else object : INRespondCallback {
                    override fun onRespondData(data: Message) {
                        await.onSuccess(data)
                    }

                    override fun onRespondError(e: Throwable) {
                        // Connect failures become SocketDisconnectException, and socket data code
                        // 5015 becomes TimeoutException. Everything else becomes
                        // NetworkRequestException, with code -1 and the plain message when the
                        // error is not an NException.
                        val ex = if (e is NConnectException) {
                            SocketDisconnectException(e.code, e.info, e)
                        } else if (e is NSocketDataException && e.code == 5015) {
                            TimeoutException(e.code, e.info, e)
                        } else {
                            NetworkRequestException(
                                if (e is NException) e.code else -1,
                                if (e is NException) e.info else e.message,
                                e
                            )
                        }
                        await.onError(ex)
                    }

                })
                // Completes with an empty Message, so the next map yields a response with no body.
                if (info.isOneWay) {
                    await.onSuccess(Message("", "", ByteArray(0), true))
                }
            })
            .map {
                IBaseGatewayService.GatewayRespondInfo().also { rInfo ->
                    rInfo.header.putAll(it.header)
                    // Body stays unset when the reply has no bytes.
                    if (!EmptyUtil.isEmpty(it.body)) {
                        rInfo.body = String(it.body)
                    }
                    log(info, rInfo)
                }
            }.toTask()
    }

    override fun prepare(): ITask<INClient> {
        // Fast path: returns the existing client only if the state is CONNECTED and the client
        // itself confirms it.
        if (getConnectState() == ConnectState.CONNECTED) {
            mNClient?.apply {
                if (isConnected()) {
                    return Tasker.success(this)
                }
            }
            // The state says connected but the client does not, so the state moves to DISCONNECT
            // and the listener is told before reconnecting.
            noticeDisconnected(SocketException.statusError("Socket连接状态异常，状态为已连接，实际上已经断开了"))
        }
        // Check-and-set under the lock lets only one caller start connecting. Concurrent callers
        // get a preparing error instead of opening a second socket.
        synchronized(this@BaseTcpTransmitter) {
            if (getConnectState() == ConnectState.CONNECTING) {
                return Tasker.error(SocketException.preparing("tcp 连接中..."))
            }
            updateState(ConnectState.CONNECTING)
        }
        return Tasker.empty<Any>()
            .runOnSubThread(UIHandler.sub())
            .taskMap {
                // An unreachable ping result is turned into a PingException timeout carrying
                // error, time taken and stack.
                Tasker.from(doPing(Tuple2(host, port)))
                    .map {
                        if (!it.isReachable) {
                            throw PingException.timeout("host \"$host\", error(${it.error}), time taken(${it.timeTaken}ms), full stack(${it.fullStack})")
                        } else {
                            it
                        }
                    }.toTask()
            }.doOnError {
                // Normalizes ping-stage failures: DNSException is wrapped as a DNS ping error, a
                // PingException passes through, and anything else becomes an unknown ping error.
                Tasker.error(
                    when (it) {
                        is DNSException -> PingException.dnsError(it)
                        is PingException -> it
                        else -> PingException.unknown(it.message, it)
                    }
                )
            }
            .map { _ ->
                mNClient?.disconnect()
                // The subclass supplies a new client for each connection attempt.
                getNClient()
            }
            .map {
                // Swapped under the lock so the old client is disconnected before the reference
                // changes.
                synchronized(this@BaseTcpTransmitter) {
                    mNClient?.disconnect()
                    mNClient = it
                }
                Agl.d("prepare connect to: \n\t ip = $host\n\t port = $port")
                it
            }
            .hookMap({ client, await ->
                client.connect(object : INConnectCallback {
                    // Tracks whether onConnected fired, so a disconnect after a completed
                    // connection notifies the listener directly.
                    private val isConnected = AtomicBoolean(false)

                    override fun onConnected() {
                        isConnected.set(true)
                        noticeGatewayConnected()
                        await.onSuccess(client)
                    }

                    override fun onSocketConnected() {
                        noticeSocketConnected()
                    }

                    override fun onDisconnected(e: NException) {
                        if (isConnected.get()) noticeDisconnected(e)
                        // Also fails the await; before onConnected this ends the prepare task with
                        // a disconnect error.
                        await.onError(SocketException.disconnect(e.info, e.code, e))
                    }
                })
            })
            .doOnError { e ->
                noticeDisconnected(e)
                // Every failure in the chain, including ping, sets DISCONNECT through the call
                // above. That clears the CONNECTING guard so a later prepare can retry.
                AKLogger.info("connect to address: $host failed, port: $port. \nstack:【 ${ExHandleUtils.exMsg(e)} 】")
                Tasker.error(e)
            }.toTask()
    }

    override fun getProtocolType(): ProtocolType = ProtocolType.DCRPC

    override fun shutdown() {
        // Disconnects the client, releases the heartbeat and marks the transmitter as shut down;
        // the state itself is not changed here.
        Agl.lm("--tcp shutdown--transmitter--%d--", hashCode())
        mNClient?.disconnect()
        heartbeatRelease?.invoke()
        isConnectionShutdown = true
    }

    /**
     * True only when the stored state and the live client both report connected.
     */
    override fun isConnected(): Boolean = getConnectState() == ConnectState.CONNECTED && mNClient?.isConnected() == true

    protected fun noticeSocketConnected() {
        // A socket-level connect is reported only while the gateway is not yet CONNECTED.
        if (getConnectState() != ConnectState.CONNECTED) {
            transmitterStatusListener?.onSocketConnected(this)
        }
    }

    protected fun noticeGatewayConnected() {
        // The guard makes repeated gateway connect callbacks notify the listener once.
        if (getConnectState() != ConnectState.CONNECTED) {
            updateState(ConnectState.CONNECTED)
            transmitterStatusListener?.onGatewayConnected(this)
        }
    }

    protected fun noticeDisconnected(e: Throwable) {
        // The guard makes repeated failures notify the listener once per disconnect.
        if (getConnectState() != ConnectState.DISCONNECT) {
            updateState(ConnectState.DISCONNECT)
            transmitterStatusListener?.onDisconnected(this, e)
        }
    }

    protected fun getPushInnerService(): IPushInnerService? {
        // Lazy lookup; while no service is found, each call searches again.
        if (mPushInnerService == null) {
            mPushInnerService = ServiceFinderProxy.findService(IPushInnerService::class.java)
        }
        return mPushInnerService
    }

    abstract fun getNClient(): INClient
}
