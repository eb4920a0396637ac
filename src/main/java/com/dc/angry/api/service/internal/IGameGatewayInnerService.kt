/*
 * Game gateway extension of the internal gateway. It adds the game region as an id and a name,
 * push requests and push connections, keep-alive requests, and connection-state callbacks. Unlike
 * onDisconnected, pushDisconnected receives its cause as a Throwable.
 */
package com.dc.angry.api.service.internal

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.task.ITask

/**
 * 网关-内部使用:游戏网关
 */
interface IGameGatewayInnerService : IBaseGatewayInnerService {

    /**
     * Declared as Int here, while IGatewayInnerService declares gameRegionId as String; the two
     * interfaces extend IBaseGatewayInnerService separately.
     */
    val gameRegionId: Int

    val gameRegionName: String

    fun distributePushRequest(request: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo>

    fun distributePushConnection(request: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo>

    /**
     * Takes an extra requester type string that pushKeepLive does not take.
     */
    fun distributeKeepAlive(request: IBaseGatewayService.GatewayRequestInfo, requesterType: String): ITask<IBaseGatewayService.GatewayRespondInfo>

    fun getPushRequestInfo(): IBaseGatewayService.RequesterInfo

    fun pushKeepLive(request: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo>

    fun onConnected()

    fun onDisconnected()

    fun pushDisconnected(e: Throwable)
}
