/*
 * Wraps a long-lived TCP gateway client. getNClient builds a configured client whose timeouts come
 * from the route manager and whose encryption depends on whether the network must be protected.
 * Each built client gets its own HeartbeatTicker. Each heartbeat from the current client restarts
 * a one-shot timer that calls stayActive if it fires, while a heartbeat from any other client, or
 * one after shutdown, calls shutdown(). Request and response JSON is pretty-printed to the debug
 * log, and unknown client errors go to the error log with their stack trace.
 */
package com.dc.angry.gateway.longlink

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.compat.RemoteCompatUtil
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.newlog.MissingPacketProcess
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.gateway.transmitter.BaseTcpTransmitter
import com.dc.angry.abstraction.gateway.util.SingleTimeTask
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.gateway.route.GatewayRouteManager
import com.dc.angry.s_client.SClientExecutor
import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.callback.IHeartbeatTicker
import com.dc.angry.sdk_client.callback.IUnknownErrorHandler
import com.dc.angry.sdk_client.client.IMissingPacketMonitor
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.sdk_client.client.NClient
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.config.HeartbeatConfig
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.log.Agl

internal class LonglinkTransmitter(host:String,port:String,doPing: (Tuple2<String, String>) -> ITask<PingResult>,private val stayActive:()->Unit) :
    BaseTcpTransmitter(host,port,doPing),
    IConnectStateManager {

    /**
     * The format string and the pretty-printed JSON are built inside the lambda handed to Agl.d
     * rather than before the call.
     */
    override fun responseLogcat(jo: JSONObject) {
        Agl.d {
            Tuple2(
                "(sdk-checkResponse) %s",
                arrayOf(JSONObject.toJSONString(jo, true))
            )
        }
    }

    /**
     * Same as responseLogcat but tagged as a request.
     */
    override fun requestLogcat(jo: JSONObject) {
        Agl.d {
            Tuple2(
                "(sdk-checkRequest) %s",
                arrayOf(JSONObject.toJSONString(jo, true))
            )
        }
    }

    /**
     * Heartbeat handler for one client. heartbeatTask holds the timer from the latest tick so that
     * the next tick, or heartbeatRelease, can stop it.
     */
    inner class HeartbeatTicker : IHeartbeatTicker {
        private var heartbeatTask: SingleTimeTask? = null

        override fun tick(client: INClient) {
            // Only the client this transmitter currently holds may re-arm the timer, and only
            // while the connection is not shut down. For example, a tick from a client that has
            // since been replaced as mNClient takes the else branch.
            if (!isConnectionShutdown && mNClient == client) {
                Agl.lm(
                    "--SDK  网络--连接--心跳包--client--%d--transmitter--%d--host--%s--port--%s--",
                    client.hashCode(),
                    hashCode(),
                    host,
                    port
                )

                // Stopping the previous timer first keeps at most one pending timeout per ticker.
                heartbeatTask?.stop()

                // 超时仍未收到下个心跳包则启动保活
                heartbeatTask = SingleTimeTask({
                    Agl.d("--网络--连接--心跳包--超时--保活策略开始--")
                    stayActive()
                }, 10000L)

                // 等待下个心跳包释放
                heartbeatRelease = {
                    heartbeatTask?.stop()
                }
            } else {
                Agl.lm(
                    "--SDK  清理--游离--client--%d--transmitter--%d--",
                    client.hashCode(),
                    hashCode()
                )
                // A stray or post-shutdown tick calls shutdown() instead of re-arming the timer.
                shutdown()
            }
        }
    }

    override fun getNClient(): INClient {
        // Builds a new client, with a fresh HeartbeatTicker, on every call. Read and write both
        // use the request timeout, and the port string is converted with ConvertUtils.s2i.
        return NClient.Builder(host, ConvertUtils.s2i(port))
                .readTimeout(GatewayRouteManager.getRequestTimeout().toLong())
                .writeTimeout(GatewayRouteManager.getRequestTimeout().toLong())
                .connectTimeout(GatewayRouteManager.getConnectTimeout().toLong())
                .dataOperateConfig(
                        DataOperateConfig(
                                GatewayProtobuf.CompressType.NONE_COMPRESS,
                                if (RemoteCompatUtil.mustProtectNetwork()) GatewayProtobuf.EncryptionType.CHAHCA20 else GatewayProtobuf.EncryptionType.ENCRYPTION
                        )
                )
                .unknownErrorHandler(ErrorLogHandler())
                .appKey(GatewayAuxiliaryFunction.getAppKey())
                .gatewayKey(GatewayAuxiliaryFunction.getGatewayKey(false))
                .heartbeatConfig(HeartbeatConfig(
                        false,
                        0L,
                        HeartbeatTicker()
                ))
                .withExecutor { host, capacity ->
                    SClientExecutor(host, capacity)
                }
                .monitorMissingPacket(object : IMissingPacketMonitor {
                    // Forwards each missed-packet report with the "sdk" tag.
                    override fun missed(type: Int, message: String) {
                        MissingPacketProcess.logPacketMissed(type, message, "sdk")
                    }
                })
                .build()
    }


    /**
     * Logs unknown client errors, using the client's hashCode as its id, together with the full
     * stack trace.
     */
    class ErrorLogHandler : IUnknownErrorHandler {
        override fun error(client: INClient, e: Throwable) {
            AKLogger.error("gateway unknown error, client id: ${client.hashCode()}, stack: ${Log.getStackTraceString(e)}")
        }
    }
}
