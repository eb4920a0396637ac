/*
 * Specialises the gateway requester for HTTP transmitters with a Unit type parameter, holding the
 * current transmitter in one nullable field. The base class reads it through getTransmitter and
 * replaces it through updateTransmitter, which first interrupts and clears the old one.
 */
package com.dc.angry.abstraction.gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.selector.AbsGatewayHttpWiringSelector
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter

abstract class AbsGatewayHttpRequester(
    mRegionData: GatewayRouteRegionData,

    private val mWiringSelector: AbsGatewayHttpWiringSelector
) : AbstractGatewayRequester<Unit>(mRegionData) {

    private var mTransmitter: AbsHttpTransmitter? = null

    override fun getTransmitter(): ITransmitter<Unit>? = mTransmitter

    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<Unit>> = mWiringSelector

    override fun updateTransmitter(transmitter: ITransmitter<Unit>) {
        destroyTransmitter()
        // The cast throws ClassCastException for any transmitter that is not an
        // AbsHttpTransmitter.
        mTransmitter = transmitter as AbsHttpTransmitter
    }

    override fun destroyTransmitter() {
        mTransmitter?.interrupt()
        mTransmitter = null
    }
}
