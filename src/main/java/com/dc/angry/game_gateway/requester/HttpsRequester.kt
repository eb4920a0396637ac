/*
 * Game gateway requester over HTTPS. The parent HTTP requester gets an HttpsHttpWiringSelector
 * built from the region's HTTPS source item. The class reports ProtocolType.HTTPS and isGame true.
 */
package com.dc.angry.game_gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.requester.AbsGatewayHttpRequester
import com.dc.angry.game_gateway.selector.HttpsHttpWiringSelector
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 游戏网关 HTTPS 请求器
 */
class HttpsRequester constructor(mRegionData: GatewayRouteRegionData) :
    AbsGatewayHttpRequester(
        mRegionData,
        HttpsHttpWiringSelector(mRegionData.getSourceItem(ProtocolType.HTTPS))
    ) {

    /**
     * Connected flag, false until set; atomic so threads see the latest write.
     */
    private val connectState = AtomicBoolean(false)

    override var isConnectState: Boolean
        get() = connectState.get()
        set(state) {
            connectState.set(state)
        }

    override val isGame: Boolean
        get() = true

    override fun protocol(): ProtocolType {
        return ProtocolType.HTTPS
    }
}
