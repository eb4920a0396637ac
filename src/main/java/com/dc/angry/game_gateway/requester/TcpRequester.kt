/*
 * Game gateway TCP requester. It builds one INClientLonglinkWiringSelector for the region's DCRPC
 * source item, with the given timeouts and the string "game". The same selector is returned on
 * every getWiringSelector call; connection handling stays in BaseGatewayTcpRequester.
 */
package com.dc.angry.game_gateway.requester

import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.BaseGatewayTcpRequester
import com.dc.angry.abstraction.gateway.selector.IRouteWiringSelector
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.game_gateway.selector.INClientLonglinkWiringSelector
import com.dc.angry.sdk_client.client.INClient

/**
 * 游戏网关 TCP 长连接请求器
 */
class TcpRequester constructor(mRegionData: GatewayRouteRegionData, timeoutConfig: TimeoutConfig) :
    BaseGatewayTcpRequester(mRegionData) {
    /**
     * Created once per requester, so repeated lookups share its state.
     */
    private val wiringSelector = INClientLonglinkWiringSelector(
        mRegionData.getSourceItem(ProtocolType.DCRPC),
        timeoutConfig, "game"
    )

    override val isGame: Boolean
        get() = true

    override fun getWiringSelector(): IRouteWiringSelector<out ITransmitter<INClient>> = wiringSelector
}
