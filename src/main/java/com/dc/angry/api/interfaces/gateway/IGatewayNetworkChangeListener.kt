/*
 * Callbacks for gateway connection state: one for the socket connecting, one for the full
 * connection, and a disconnect that carries its cause.
 */
package com.dc.angry.api.interfaces.gateway

interface IGatewayNetworkChangeListener {

    fun onSocketConnected()

    fun onConnected()

    fun onDisconnected(e: Throwable)

    /**
     * Gives empty bodies for all three callbacks and is open, so a subclass overrides only the
     * ones it needs.
     */
    open class DefaultGatewayTcpMonitor : IGatewayNetworkChangeListener {
        override fun onSocketConnected() {}

        override fun onConnected() {}

        override fun onDisconnected(e: Throwable) {}
    }
}
