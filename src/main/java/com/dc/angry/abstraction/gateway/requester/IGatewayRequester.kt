/*
 * Declares what a gateway requester offers: sending gateway requests, reporting its region and the
 * wiring in use, its protocol, a connect flag, one connect listener, and preparing or destroying
 * its transmitter.
 */
package com.dc.angry.abstraction.gateway.requester

import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.bean.RouteWiringData
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask

interface IGatewayRequester {
    /**
     * 请求网关
     */
    fun request(originInfo: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo>

    /**
     * 获取regionId
     */
    fun getRegionId(): Int

    /**
     * 获取区域名字
     */
    fun getRegionName(): String

    /**
     * 获取实际使用接线数据
     */
    fun getInUseRouteWiringData(): RouteWiringData?

    fun protocol(): ProtocolType
    /**
     * 是否连接
     */
    var isConnectState: Boolean
    /**
     * 设置连接监听事件
     */
    fun registerGatewayConnectListener(listener: IGatewayNetworkChangeListener)

    /**
     * Takes no argument, so it clears whatever listener is set rather than a particular one.
     */
    fun removeGatewayConnectListener()

    /**
     * 准备连接
     */
    fun prepareTransmitter(): ITask<Tuple2<ITransmitter<*>, Long>>

    /**
     * 销毁
     */
    fun destroyTransmitter()

    fun dump():String
}
