/*
 * Keeps a connection alive by sending a healthcheck request through the gateway service and
 * waiting on it with a stub awaiter.
 */
package com.dc.angry.abstraction.gateway.util

import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.Tasker

/**
 *
 * describe : 保活工具
 */
object StayActiveUtil {

    private var mGatewayService: IGatewayService? = null
    /**
     * Looks up IGatewayService once and caches it in the object. If the finder returns null,
     * nothing is cached, the next call retries the lookup, and the !! throws.
     */
    private fun getGatewayService():IGatewayService {
        var service = mGatewayService
        if (service == null) {
            service = ServiceFinderProxy.findService(IGatewayService::class.java)
            mGatewayService = service
        }
        return service!!
    }

    fun stayActive() {
        val gatewayService = getGatewayService()
        val requestInfo = IBaseGatewayService.GatewayRequestInfo()
        // The request carries only this service path and no other fields.
        requestInfo.servicePath = "healthcheck"
        gatewayService.distribute(requestInfo).await(Tasker.StubAwait())
    }

}
