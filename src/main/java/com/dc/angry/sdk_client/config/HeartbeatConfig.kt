package com.dc.angry.sdk_client.config

import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.callback.IHeartbeatTicker

/**
 * 心跳数据包发送配置
 * 心跳包类型是 GatewayMessage
 */
class HeartbeatConfig(
    var enableHeartbeat: Boolean = true,
    var heartbeatInterval: Long = 5_000,
    var heartbeatTicker: IHeartbeatTicker? = null,
    val heartbeatData: GatewayProtobuf.GatewayMessage = GatewayProtobuf.GatewayMessage.newBuilder()
        .setIsHeartbeat(true)
        .build()
)
