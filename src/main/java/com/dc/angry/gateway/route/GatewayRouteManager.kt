/*
 * A singleton route manager that creates a requester for each protocol and answers route queries
 * with one-shot TCP, HTTPS or DCDN requests. Each query builds a fresh wiring selector from the
 * given wiring data and sends a region-route request whose flags come from IP priority and from
 * whether a game region name is known. It then releases the transmitter and returns the response
 * half of the result tuple. Region reads and writes go to RegionInfoManager, and gameRegionMode
 * caches which source supplies the game region.
 */
package com.dc.angry.gateway.route

import android.text.TextUtils
import com.dc.angry.abstraction.gateway.bean.GatewayProtocolWiringData
import com.dc.angry.abstraction.gateway.bean.GatewayRouteRegionData
import com.dc.angry.abstraction.gateway.manager.BaseRouteManager
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction
import com.dc.angry.abstraction.gateway.manager.IConnectStateManager
import com.dc.angry.abstraction.gateway.ping.TimeoutConfig
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester
import com.dc.angry.abstraction.gateway.transmitter.AbsHttpTransmitter
import com.dc.angry.abstraction.gateway.transmitter.ITransmitter
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.sdk_client.client.INClient
import com.dc.angry.api.gateway.IBaseGatewayService.GatewayRespondInfo
import com.dc.angry.api.gateway.IBaseGatewayService.RegionInfo
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGameGatewayService
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.api.service.internal.IGatewayInnerService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.gateway.requester.DcdnRequester
import com.dc.angry.gateway.requester.HttpsRequester
import com.dc.angry.gateway.requester.TcpRequester
import com.dc.angry.gateway.selector.DCDNWiringSelector
import com.dc.angry.gateway.selector.HttpsWiringSelector
import com.dc.angry.gateway.selector.LonglinkWiringSelector
import com.dc.angry.utils.log.Agl

object GatewayRouteManager : BaseRouteManager() {

    // 0: 未初始化
    // 1: IP接口获取区服信息的区服模式
    // 2: 游戏接口获取区服信息的区服模式
    private var gameRegionMode = 0

    /**
     * Any class other than TcpRequester or HttpsRequester falls through to DcdnRequester. For TCP,
     * both TimeoutConfig values take the connect timeout.
     */
    override fun <T : IGatewayRequester> createRequesterByClass(
        clazz: Class<T>,
        info: GatewayRouteRegionData
    ): T {
        return when (clazz) {
            TcpRequester::class.java -> TcpRequester(
                info,
                TimeoutConfig(getConnectTimeout().toLong(), getConnectTimeout().toLong())
            ) as T
            HttpsRequester::class.java -> HttpsRequester(info) as T
            else -> DcdnRequester(info) as T
        }
    }

    /**
     * After the task finishes, the transmitter is shut down before the response is returned, but
     * only when it implements IConnectStateManager.
     */
    override fun getTcpRespondInfo(it: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
        return Tasker.just(it)
            .taskMap { wiringData -> createTcpTask(wiringData) }
            .map {
                if (it.item1 is IConnectStateManager) (it.item1 as IConnectStateManager).shutdown()
                return@map it.item2 as GatewayRespondInfo
            }
    }

    /**
     * Builds a new selector on every call instead of reusing a requester's, with the same timeouts
     * and "sdk" tag as TcpRequester. The third request flag is true only when the game region name
     * is neither null nor empty.
     */
    private fun createTcpTask(wiringData: GatewayProtocolWiringData): ITask<Tuple2<ITransmitter<INClient>, GatewayRespondInfo>> {
        return LonglinkWiringSelector(
            wiringData,
            TimeoutConfig(getConnectTimeout().toLong(), getConnectTimeout().toLong()),
            "sdk"
        ).multipleWiringTransmit(
            GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
                false,
                isNeedIPPriority(),
                !TextUtils.isEmpty(getGameRegionInfo().regionName)
            )
        )
    }

    /**
     * Unlike the TCP and DCDN paths, this stamps the response with the current IP-priority setting
     * before the HTTP transmitter is interrupted.
     */
    override fun getHttpsRespondInfo(it: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
        return Tasker.just(it)
            .taskMap { wiringData -> createHttpsTask(wiringData) }
            .map {
                (it.item2 as GatewayRespondInfo).isIPPriority = isNeedIPPriority()
                (it.item1 as AbsHttpTransmitter).interrupt()
                return@map it.item2 as GatewayRespondInfo
            }
    }

    /**
     * Uses the same request flags as the TCP path, plus a fourth argument of true that the TCP
     * path does not pass.
     */
    private fun createHttpsTask(wiringData: GatewayProtocolWiringData): ITask<Tuple2<AbsHttpTransmitter, GatewayRespondInfo>> {
        return HttpsWiringSelector(wiringData).multipleWiringTransmit(
            GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
                false,
                isNeedIPPriority(),
                !TextUtils.isEmpty(getGameRegionInfo().regionName),
                true
            )
        )
    }

    /**
     * Interrupts the transmitter once the response arrives and leaves the response's isIPPriority
     * as it came back.
     */
    override fun getDCDNRespondInfo(it: GatewayProtocolWiringData): Tasker<GatewayRespondInfo> {
        return Tasker.just(it)
            .taskMap { wiringData -> createDcdnTask(wiringData) }
            .map {
                (it.item1 as AbsHttpTransmitter).interrupt()
                return@map it.item2 as GatewayRespondInfo
            }
    }

    private fun createDcdnTask(wiringData: GatewayProtocolWiringData): ITask<Tuple2<AbsHttpTransmitter, GatewayRespondInfo>> {
        return DCDNWiringSelector(wiringData).multipleWiringTransmit(
            GatewayAuxiliaryFunction.generateRegionRouteRequestInfo(
                false,
                isNeedIPPriority(),
                !TextUtils.isEmpty(getGameRegionInfo().regionName),
                true
            )
        )
    }

    override fun getCurrentRegionName(): String? = RegionInfoManager.instance.getCurrentRegionName()

    override fun getCurrentRegionId(): Int = RegionInfoManager.instance.getCurrentRegionId()

    /**
     * Stored region info is removed only when isTraefik holds; the return value tells whether the
     * removal ran.
     */
    override fun clearRegionInfo(): Boolean {
        if (isTraefik) {
            RegionInfoManager.instance.removeRegionInfo()
            return true
        }
        return false
    }

    override fun saveRegionInfo(regionInfo: RegionInfo) {
        RegionInfoManager.instance.saveRegionInfo(regionInfo)
    }

    /**
     * Caches the IP-derived region, then passes its id as a string to the gateway service. If that
     * service is not found, only the cache is updated.
     */
    override fun saveRegionInfoFromIpAndSetGameRegionId(regionInfo: RegionInfo) {
        Agl.i(
            "BaseRouteManager RouteManager 缓存 regionName : %s， regionID: %s",
            regionInfo.regionName,
            regionInfo.regionId
        )
        RegionInfoManager.instance.saveRegionInfoByIp(regionInfo)
        ServiceFinderProxy.findService(IGatewayService::class.java)
            ?.setGameRegionId(regionInfo.regionId.toString())
    }

    override fun getIpRecommendRegionInfo(): RegionInfo = RegionInfoManager.instance.getRegionInfoByIp()

    override fun getGameRegionInfo(): RegionInfo {
        // The mode is resolved on the first call only. Without a game gateway service it is 1, and
        // the IP-recommended region is used; otherwise it is 2, and the stored game region is
        // used. Nothing here resets it, so a game service found later does not change the mode.
        if (gameRegionMode == 0) {
            gameRegionMode =
                if (ServiceFinderProxy.findService(IGameGatewayService::class.java) == null) 1 else 2
        }
        return if (gameRegionMode == 1) {
            getIpRecommendRegionInfo()
        } else {
            RegionInfoManager.instance.getGameRegionInfo()
        }
    }

    /**
     * Checks run in this order. A game gateway service always forces a request, and a non-empty
     * token rules one out. With IP priority on, a request is needed only while no IP-recommended
     * region name is cached; with it off, a request is always needed.
     */
    override fun isNeedRequestRouter(): Boolean {
            if (ServiceFinderProxy.findService(IGameGatewayService::class.java) != null) {
                return true
            }
            // 已有授权令牌时无需请求路由
            if (!TextUtils.isEmpty(
                    ServiceFinderProxy.findService(IGatewayInnerService::class.java)
                        ?.getAuthorizationToken()
                )
            ) {
                return false
            }
            return if (isNeedIPPriority()) {
                TextUtils.isEmpty(getIpRecommendRegionInfo().regionName)
            } else {
                true
            }
        }

    /**
     * False whenever a game gateway service exists. Otherwise this is the inner service's
     * isTraefikGateway answer, or false if that service is missing or the answer is null.
     */
    private val isTraefik: Boolean
        get() = ServiceFinderProxy.findService(IGameGatewayService::class.java)?.let {
            false
        } ?: ServiceFinderProxy.findService(IGatewayInnerService::class.java)?.isTraefikGateway()
        ?: false

}
