/*
 * Callbacks a transmitter uses to report socket connection, gateway connection and disconnection,
 * passing itself so one listener can tell transmitters apart.
 */
package com.dc.angry.abstraction.gateway.transmitter

interface ITransmitterStatusListener {
    /**
     * 当传输器 socket 连接完成时回调
     */
    fun onSocketConnected(transmitter: ITransmitter<*>)

    /**
     * 当传输器网关连接完成时回调
     */
    fun onGatewayConnected(transmitter: ITransmitter<*>)

    /**
     * 当传输器 socket 连接断开时回调
     */
    fun onDisconnected(transmitter: ITransmitter<*>, error: Throwable)
}
