/*
 * Transport contract under a client: register a receiver and a missing-packet monitor, connect to
 * get a future, write messages, then release.
 */
package com.dc.angry.sdk_client.client

import com.dc.angry.sdk_client.GatewayProtobuf

interface IClientExecutor {

    fun registerDataReceiver(receiver: IClientReceiver)
    fun monitorMissingPacket(monitor: IMissingPacketMonitor?)

    fun connect(): IConnectFuture
    fun write(data: GatewayProtobuf.GatewayMessage)
    /**
     * 写入并等待同步ACK回复。
     */
    fun writeWithSync(data: GatewayProtobuf.GatewayMessage)
    // 释放连接资源
    fun release()

}
