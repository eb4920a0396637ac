/*
 * HTTP transmitter that needs no setup: prepare succeeds at once, and each transmit runs the
 * subclass's transmitStart hook before passing host, port and request to the subclass's OkHttp
 * client.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.dc.angry.abstraction.gateway.transmitter.okhttp.HttpsHeartBeat
import com.dc.angry.abstraction.gateway.transmitter.okhttp.IOkHttpClientTransmitter
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker

/**
 * Gateway Http请求连接通道
 */
abstract class AbsHttpTransmitter(host: String, port: String) : AbsTransmitter<Unit>(host, port) {
    /**
     * Filled on first use by the heartbeat supplier below and reused after that.
     */
    protected var mGatewayService: IGatewayService? = null
    override fun prepare(): ITask<Unit> {
        return Tasker.success(Unit)
    }

    override fun transmit(info: IBaseGatewayService.GatewayRequestInfo): ITask<IBaseGatewayService.GatewayRespondInfo> {
        transmitStart()
        return getOkHttpClient().request(host, port, info)
    }

    abstract fun getOkHttpClient(): IOkHttpClientTransmitter
    abstract fun transmitStart()
    abstract fun interruptStart()
    /**
     * Only forwards to the subclass's interruptStart hook.
     */
    fun interrupt() {
        interruptStart()
    }

    /**
     * The heartbeat is given a supplier rather than the service, so the service lookup waits until
     * the heartbeat first asks for it; it also receives this transmitter's host and port.
     */
    protected val okHttpHeartBeat: HttpsHeartBeat = HttpsHeartBeat(
        {
            if (mGatewayService == null) {
                mGatewayService = ServiceFinderProxy.findService(IGatewayService::class.java)
            }
            mGatewayService!!
        }, Pair(host, port)
    )

}
