/*
 * Supplies the long-link TCP requester for the DCRPC protocol. The region data goes to the TCP
 * base class, and the requester builds its own selector once, from the region's DCRPC source item,
 * the given timeout config and the tag "sdk".
 */
package com.dc.angry.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.BaseGatewayTcpRequester
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.gateway.selector.LonglinkWiringSelector
import com.dc.angry.sdk_client.client.INClient

class TcpRequester constructor(mRegionData: GatewayRouteRegionData, timeoutConfig: TimeoutConfig) :
    BaseGatewayTcpRequester(mRegionData) {
    private val wiringSelector: LonglinkWiringSelector = LonglinkWiringSelector(
        mRegionData.getSourceItem(ProtocolType.DCRPC),
        timeoutConfig, "sdk"
    )

    override val isGame: Boolean
        get() = false

    /**
     * Returns the same selector instance on every call, so all callers of one requester share that
     * selector.
     */
    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<INClient>> = wiringSelector

}
