/*
 * Supplies the gateway requester for the DCDN protocol. It passes the base HTTP requester the
 * region data and a DCDN wiring selector built from that region's DCDN source item.
 */
package com.dc.angry.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.requester.AbsGatewayHttpRequester
import com.dc.angry.gateway.selector.DCDNWiringSelector

class DcdnRequester constructor(mRegionData: GatewayRouteRegionData) :
    AbsGatewayHttpRequester(
        mRegionData,
        DCDNWiringSelector(mRegionData.getSourceItem(ProtocolType.DCDN))
    ) {

    /**
     * Connect state is fixed: reads always return false and assignments are discarded.
     */
    override var isConnectState: Boolean
        get() = false
        set(state) {}

    override val isGame: Boolean
        get() = false

    override fun protocol(): ProtocolType {
        return ProtocolType.DCDN
    }
}
