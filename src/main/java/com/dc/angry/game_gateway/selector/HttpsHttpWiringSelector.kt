/*
 * Supplies a game-flagged HTTP wiring selector whose createTransmitter builds an HttpsTransmitter
 * for a host and port. Both timeouts come from GatewayRouter's config through getters, so each
 * transmitter gets the config values current when it is created.
 */
package com.dc.angry.game_gateway.selector

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.selector.AbsGatewayHttpWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.HttpsTransmitter
import com.dc.angry.game_gateway.region.GatewayRouter

class HttpsHttpWiringSelector(wiringData: GatewayProtocolWiringData) : AbsGatewayHttpWiringSelector(wiringData) {

    override fun isGame(): Boolean {
        return true
    }

    override fun createTransmitter(host: String, port: String): AbsHttpTransmitter {
        return HttpsTransmitter(host, port, connectTimeout, requestTimeout)
    }

    /**
     * Getter without a backing field, so the config is re-read on every access rather than cached.
     */
    override val requestTimeout: Int
        get() = GatewayRouter.config.getRequestTimeout()

    override val connectTimeout: Int
        get() = GatewayRouter.config.getConnectTimeout()
}
