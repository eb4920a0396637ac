/*
 * Selects HTTP wiring that sends through HttpsTransmitter. createTransmitter passes the connect
 * and request timeouts, which the getters read from GatewayRouteManager at that moment. isGame
 * reports false.
 */
package com.dc.angry.gateway.selector

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.selector.AbsGatewayHttpWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.HttpsTransmitter
import com.dc.angry.gateway.route.GatewayRouteManager

class HttpsWiringSelector(wiringData: GatewayProtocolWiringData): AbsGatewayHttpWiringSelector(wiringData) {

    override fun createTransmitter(host: String, port: String): AbsHttpTransmitter {
        return HttpsTransmitter(host,port,connectTimeout,requestTimeout)
    }

    /**
     * Computed on every read, so route-manager timeout changes reach transmitters created
     * afterwards.
     */
    override val requestTimeout: Int
        get() = GatewayRouteManager.getRequestTimeout()

    override val connectTimeout: Int
        get() = GatewayRouteManager.getConnectTimeout()

    override fun isGame(): Boolean {
        return  false
    }
}
