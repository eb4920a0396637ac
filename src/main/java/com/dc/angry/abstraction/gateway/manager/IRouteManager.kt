/*
 * Defines what a gateway route manager offers: route stage and route data, the current region and
 * its saved info, timeouts and an IP priority flag, and requesters and per-protocol respond info.
 * Route data and requesters come back as tasks.
 */
package com.dc.angry.abstraction.gateway.manager

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.NetConfig
import com.dc.angry.abstraction.gateway.bean.RouteStage
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

interface IRouteManager {

    fun getRouteStage(): RouteStage

    /**
     * Nullable, so callers must handle having no game route data.
     */
    fun getGameRouteData(): GatewayRouteEntireData?

    fun getCurrentRegionId(): Int

    fun getCurrentRegionName(): String?

    fun getConnectTimeout(): Int

    fun setConnectTimeout(connect_timeout: Int)

    fun getRequestTimeout(): Int

    fun setRequestTimeout(request_timeout: Int)

    fun isNeedIPPriority(): Boolean

    fun setNeedIPPriority(needIPPriority: Boolean)

    fun clearRegionInfo(): Boolean

    fun saveRegionInfo(regionInfo: IBaseGatewayService.RegionInfo)

    /**
     * Delivers route data through an ITask instead of returning it directly.
     */
    fun getRouteData(needGameRoute: Boolean): ITask<GatewayRouteEntireData>

    /**
     * The Class token fixes the requester type the task yields; regionName may be null.
     */
    fun <T : IGatewayRequester> getRequester(
        iRequester: Class<T>,
        regionName: String?,
        needGameRoute: Boolean
    ): ITask<T>

    /**
     * HTTPS, TCP and DCDN each take the same wiring data type and return a Tasker.
     */
    fun getHttpsRespondInfo(wiringData: GatewayProtocolWiringData): Tasker<IBaseGatewayService.GatewayRespondInfo>

    fun getTcpRespondInfo(wiringData: GatewayProtocolWiringData): Tasker<IBaseGatewayService.GatewayRespondInfo>

    fun getDCDNRespondInfo(wiringData: GatewayProtocolWiringData): Tasker<IBaseGatewayService.GatewayRespondInfo>

    fun updateHttpsConfig(httpsNetConfig: NetConfig?)

    fun updateTcpConfig(tcpNetConfig: NetConfig?)

    fun updateDCDNConfig(dcdnNetConfig: NetConfig?)

    fun setSDKRouteData(gatewayRouteEntireData: GatewayRouteEntireData)

    /**
     * Unlike getRequester, returns the requester directly from region data the caller already
     * holds.
     */
    fun <T : IGatewayRequester> createRequesterByClass(clazz: Class<T>, regionInfo: GatewayRouteRegionData): T
}
