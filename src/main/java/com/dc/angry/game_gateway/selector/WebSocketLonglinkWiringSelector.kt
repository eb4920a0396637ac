/*
 * Supplies a game-flagged long-link wiring selector for OkHttp WebSocket connections. The base
 * class's createTransmitter hook delegates to createLonglinkTransmitter, which builds a
 * WebSocketTransmitter from the host and port.
 */
package com.dc.angry.game_gateway.selector

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.selector.AbsLonglinkWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.game_gateway.longlink.LonglinkTransmitter
import com.dc.angry.game_gateway.longlink.WebSocketTransmitter
import okhttp3.WebSocket

class WebSocketLonglinkWiringSelector constructor(
        mWiringData: GatewayProtocolWiringData, mTimeoutConfig: TimeoutConfig, gatewayType: String)
    : AbsLonglinkWiringSelector<WebSocket>(mWiringData, mTimeoutConfig, gatewayType) {

    override fun isGame(): Boolean {
        return true
    }

    /**
     * createLonglinkTransmitter is declared as returning LonglinkTransmitter<WebSocket>, so the
     * cast is what lets its result meet the ITransmitter<WebSocket> return type.
     */
    override fun createTransmitter(host: String, port: String, gatewayType: String) = createLonglinkTransmitter(host, port, gatewayType) as ITransmitter<WebSocket>

    /**
     * Only host and port reach WebSocketTransmitter; no timeouts or ping callback are passed here.
     */
    fun createLonglinkTransmitter(host: String, port: String, gatewayType: String): LonglinkTransmitter<WebSocket> {
        return WebSocketTransmitter(host, port)
    }


}
