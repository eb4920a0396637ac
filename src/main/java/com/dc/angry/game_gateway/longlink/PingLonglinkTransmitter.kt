/*
 * Builds and configures the TCP client used for the game gateway long link, and supplies the debug
 * logging hooks that the base transmitter calls for requests and responses. The heartbeat ticker
 * is the main piece of logic. On each tick it checks whether the ticking client is still the one
 * held in mNClient and whether the connection is still up. If either check fails it calls
 * shutdown(). Push messages are forwarded to pushInnerService only while one is set.
 */
package com.dc.angry.game_gateway.longlink

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.dc.angry.abstraction.compat.RemoteCompatUtil
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.newlog.MissingPacketProcess
import com.dc.angry.abstraction.gateway.ping.PingResult
import com.dc.angry.abstraction.gateway.transmitter.BaseTcpTransmitter
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.api.bean.gateway.PushMessage
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask
import com.dc.angry.game_gateway.region.GatewayRouter
import com.dc.angry.s_client.SClientExecutor
import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.adapter.Message
import com.dc.angry.sdk_client.callback.IHeartbeatTicker
import com.dc.angry.sdk_client.callback.INPushHandler
import com.dc.angry.sdk_client.callback.IUnknownErrorHandler
import com.dc.angry.sdk_client.client.IMissingPacketMonitor
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.sdk_client.client.NClient
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.config.HeartbeatConfig
import com.dc.angry.utils.common.ConvertUtils
import com.dc.angry.utils.log.Agl

/**
 * 基于ping 超时管理的TCP传输层
 */
class PingLonglinkTransmitter(
    host: String,
    port: String,
    doPing: (Tuple2<String, String>) -> ITask<PingResult>
) : BaseTcpTransmitter(host, port, doPing) {

    /**
     * The port string goes through ConvertUtils.s2i. Read and write timeouts share
     * GatewayRouter.requestTimeout. Compression is always NONE_COMPRESS, and encryption is
     * CHAHCA20 when RemoteCompatUtil.mustProtectNetwork() is true, otherwise ENCRYPTION.
     */
    override fun getNClient(): INClient = NClient.Builder(host, ConvertUtils.s2i(port))
        .readTimeout(GatewayRouter.requestTimeout)
        .writeTimeout(GatewayRouter.requestTimeout)
        .connectTimeout(GatewayRouter.connectTimeout)
        .dataOperateConfig(DataOperateConfig(GatewayProtobuf.CompressType.NONE_COMPRESS, if (RemoteCompatUtil.mustProtectNetwork()) GatewayProtobuf.EncryptionType.CHAHCA20 else GatewayProtobuf.EncryptionType.ENCRYPTION))
        .unknownErrorHandler(UnknownErrorLogger())
        .appKey(GatewayAuxiliaryFunction.getAppKey())
        .gatewayKey(GatewayAuxiliaryFunction.getGatewayKey(true))
        .heartbeatConfig(HeartbeatConfig(heartbeatTicker = IHeartbeatTicker { client: INClient ->
            if (isConnectionShutdown || mNClient != client) {
                // A client counts as stray when this transmitter is shut down or mNClient now
                // holds a different client. Both hash codes are logged so the stray client can be
                // matched to its transmitter.
                Agl.i("--GAME  清理--游离--client--%d--transmitter--%d--", client.hashCode(), hashCode())
                shutdown()
            } else {
                // Host and port are logged with the heartbeat to tell apart transmitters that run
                // side by side.
                Agl.i("--GAME  网络--连接--心跳包--client--%d--transmitter--%d--host--%s--port--%s--", client.hashCode(), hashCode(), host, port)
            }
        }))
        .pushHandler(INPushHandler { message: Message ->
            val innerService = getPushInnerService()
            // The field is read once into a local, so the null check and the call use the same
            // reference even if pushInnerService changes in between.
            if (innerService != null) {
                // Only the header and body of the raw message are carried into the PushMessage.
                innerService.handlePushRespond(PushMessage(message.header, message.body))
            }
        })
        .monitorMissingPacket(MissingPacketLogger())
        .withExecutor { host: String, port: Int -> SClientExecutor(host, port) }
        .build()

    override fun responseLogcat(jo: JSONObject) {
        // The lambda returns the format string and its arguments as a Tuple2, and the JSON is
        // pretty-printed because the second argument is true.
        Agl.d { Tuple2("(game-checkResponse) %s", arrayOf(JSONObject.toJSONString(jo, true))) }
    }

    override fun requestLogcat(jo: JSONObject) {
        // This mirrors responseLogcat under the request tag.
        Agl.d { Tuple2("(game-checkRequest) %s", arrayOf(JSONObject.toJSONString(jo, true))) }
    }

    private class MissingPacketLogger : IMissingPacketMonitor {
        /**
         * Every missed packet is reported with the fixed "game" tag.
         */
        override fun missed(type: Int, message: String) = MissingPacketProcess.logPacketMissed(type, message, "game")
    }

    private class UnknownErrorLogger : IUnknownErrorHandler {
        /**
         * The client's hashCode stands in as its id, followed by the full stack trace text.
         */
        override fun error(client: INClient, throwable: Throwable) = AKLogger.error("gateway unknown error, client id: ${client.hashCode()}, stack: ${Log.getStackTraceString(throwable)}")
    }
}
