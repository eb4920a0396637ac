/*
 * Internal gateway contract: callers check the connection, send requests that come back as ITask
 * results, and register or unregister network-change monitors. distributeWithConvert returns both
 * the raw respond info and the body converted to the given class, as a Tuple2. The remaining
 * getters expose the region, key, secret and requester endpoints.
 */
package com.dc.angry.api.service.internal

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.task.ITask

/**
 * 网关-内部使用
 */
interface IBaseGatewayInnerService {

    fun checkGatewayConnection(): ITask<Unit>

    val isGatewayPrepared: Boolean

    /**
     * Returns only the raw respond info, without the typed conversion that distributeWithConvert
     * adds.
     */
    fun distributeDiagnosis(request: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo>

    /**
     * 分发请求
     */
    fun <T> distributeWithConvert(request: IBaseGatewayService.GatewayRequestInfo, respondClass: Class<T>): ITask<Tuple2<IBaseGatewayService.GatewayRespondInfo, T>>

    fun registerGatewayMonitor(monitor: IGatewayNetworkChangeListener)

    fun unregisterGatewayMonitor(monitor: IGatewayNetworkChangeListener)

    fun getCurrentRegion(): IBaseGatewayService.RegionInfo

    fun getGwKey(): String

    fun getGwSecret(): String

    fun getRequestInfo(): String

    fun getLogicalRegionId(): Int

    /**
     * Maps string keys to requester lists for the named region; the whole result may be null.
     */
    fun getIPsByRegionName(regionName: String): Map<String, List<IBaseGatewayService.RequesterInfo>>?

}
