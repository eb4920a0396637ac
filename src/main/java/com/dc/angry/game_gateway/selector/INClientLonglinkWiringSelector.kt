/*
 * Supplies a game-flagged long-link wiring selector for INClient connections. createTransmitter
 * wraps the host and port in a PingLonglinkTransmitter whose ping callback passes a Tuple2 of
 * strings to the inherited pingHelper's superPing.
 */
package com.dc.angry.game_gateway.selector

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.selector.AbsLonglinkWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.game_gateway.longlink.PingLonglinkTransmitter
import com.dc.angry.sdk_client.client.INClient

class INClientLonglinkWiringSelector(mWiringData: GatewayProtocolWiringData, timeoutConfig: TimeoutConfig, gatewayType: String)
    : AbsLonglinkWiringSelector<INClient>(mWiringData, timeoutConfig, gatewayType) {

    override fun isGame(): Boolean {
        return true
    }

    override fun createTransmitter(host: String, port: String, gatewayType: String): ITransmitter<INClient> {
        // The lambda captures this call's gatewayType argument, not the constructor's, so each
        // transmitter pings with the type it was created for.
        return PingLonglinkTransmitter(host, port) {
            it: Tuple2<String, String> -> pingHelper.superPing(it, gatewayType)
        }
    }

}
