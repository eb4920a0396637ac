/*
 * Supplies the game gateway's route manager and thin accessors over it. The anonymous
 * BaseRouteManager builds requesters by class and fetches region route responses over TCP, HTTPS
 * or DCDN. It keeps the current region in GameRegionInfoManager. The timeout properties and
 * getters of this object forward to that manager.
 */
package com.dc.angry.game_gateway.region

import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteEntireData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.bean.RouteStage
import com.dc.angry.abstraction.gateway.manager.BaseRouteManager
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.gateway.IBaseGatewayService.RegionInfo
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.game_gateway.requester.DcdnRequester
import com.dc.angry.game_gateway.requester.HttpsRequester
import com.dc.angry.game_gateway.requester.TcpRequester
import com.dc.angry.game_gateway.requester.WebsocketRequester
import com.dc.angry.game_gateway.selector.DCDNHttpWiringSelector
import com.dc.angry.game_gateway.selector.HttpsHttpWiringSelector
import com.dc.angry.game_gateway.selector.INClientLonglinkWiringSelector

/**
 * 游戏网关路由：游戏大区路由数据（由 SDK 网关的大区路由请求取得）、请求器的创建与超时配置
 */
object GatewayRouter {

    /**
     * 游戏网关的路由管理，大区信息存于 GameRegionInfoManager
     */
    val config: BaseRouteManager = object : BaseRouteManager() {

        override fun <T : IGatewayRequester> createRequesterByClass(clazz: Class<T>, regionInfo: GatewayRouteRegionData): T {
            // Both values of this TimeoutConfig come from the connect timeout.
            val timeoutConfig = TimeoutConfig(getConnectTimeout().toLong(), getConnectTimeout().toLong())
            @Suppress("UNCHECKED_CAST")
            return when (clazz) {
                TcpRequester::class.java -> TcpRequester(regionInfo, timeoutConfig)
                HttpsRequester::class.java -> HttpsRequester(regionInfo)
                WebsocketRequester::class.java -> WebsocketRequester(regionInfo, timeoutConfig)
                else -> DcdnRequester(regionInfo)
            } as T
        }

        override fun getTcpRespondInfo(wiringData: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
            // The selector's result pairs the transmitter that answered with the response. The map
            // shuts that transmitter down when it is an IConnectStateManager and returns only the
            // response.
            return Tasker.from(
                INClientLonglinkWiringSelector(wiringData, TimeoutConfig(getConnectTimeout().toLong(), getConnectTimeout().toLong()), "game")
                    .multipleWiringTransmit(routeRequestInfo(false))
            ).map {
                (it.item1 as? IConnectStateManager)?.shutdown()
                it.item2
            }
        }

        override fun getHttpsRespondInfo(wiringData: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
            // Like the TCP path, but the transmitter is cast to AbsHttpTransmitter and
            // interrupted, and the request info is built with the HTTP flag set.
            return Tasker.from(HttpsHttpWiringSelector(wiringData).multipleWiringTransmit(routeRequestInfo(true)))
                .map {
                    (it.item1 as AbsHttpTransmitter).interrupt()
                    it.item2
                }
        }

        override fun getDCDNRespondInfo(wiringData: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
            // Identical to the HTTPS path except for the DCDN selector.
            return Tasker.from(DCDNHttpWiringSelector(wiringData).multipleWiringTransmit(routeRequestInfo(true)))
                .map {
                    (it.item1 as AbsHttpTransmitter).interrupt()
                    it.item2
                }
        }

        // The third flag is true only when a current region name is set and non-empty; a null name
        // counts as false.
        private fun routeRequestInfo(isHttpRequest: Boolean) = GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
            true, isNeedIPPriority(), getCurrentRegionName()?.isNotEmpty() == true, isHttpRequest
        )

        // Region id, name and info are read from GameRegionInfoManager on each call, so they
        // follow saveRegionInfo and clearRegionInfo.
        override fun getCurrentRegionId(): Int = GameRegionInfoManager.INSTANCE.currentRegionId

        override fun getCurrentRegionName(): String? = GameRegionInfoManager.INSTANCE.currentRegionName

        // Returns true once the stored region info is removed.
        override fun clearRegionInfo(): Boolean {
            GameRegionInfoManager.INSTANCE.removeRegionInfo()
            return true
        }

        override fun saveRegionInfo(regionInfo: RegionInfo) {
            GameRegionInfoManager.INSTANCE.saveRegionInfo(regionInfo)
        }

        override fun getGameRegionInfo(): RegionInfo = GameRegionInfoManager.INSTANCE.regionInfo
    }

    /** 请求超时（毫秒） */
    val requestTimeout: Long
        get() = config.getRequestTimeout().toLong()

    /** 连接超时（毫秒） */
    val connectTimeout: Long
        get() = config.getConnectTimeout().toLong()

    /**
     * Stores the new request timeout in the manager; requestTimeout reads it back on each access.
     */
    fun setRequestTimeout(timeout: Int) {
        config.setRequestTimeout(timeout)
    }

    /**
     * regionName and isGame are passed to the manager unchanged.
     */
    fun <T : IGatewayRequester> getRequester(clazz: Class<T>, regionName: String?, isGame: Boolean): ITask<T> =
        config.getRequester(clazz, regionName, isGame)

    fun getRouteStage(): RouteStage = config.getRouteStage()

    fun getRouteData(isGame: Boolean): ITask<GatewayRouteEntireData> = config.getRouteData(isGame)

    fun getGameRouteData(): GatewayRouteEntireData? = config.getGameRouteData()
}
