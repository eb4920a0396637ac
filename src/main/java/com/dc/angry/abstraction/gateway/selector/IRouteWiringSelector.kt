/*
 * Contract for choosing a gateway route, which hands out a working transmitter, optionally with
 * the response to a first request.
 */
package com.dc.angry.abstraction.gateway.selector

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask

/**
 * 网关链路节点选择器
 */
interface IRouteWiringSelector<T> {

    /**
     * Passed on to build the game or non-game route request.
     */
    fun isGame(): Boolean

    fun getTransmitter(): ITask<T>

    fun getTransmitter(count: Int): ITask<T>

    fun multipleWiringTransmit(requestInfo: IBaseGatewayService.GatewayRequestInfo)
            : ITask<Tuple2<T, IBaseGatewayService.GatewayRespondInfo>>

}
