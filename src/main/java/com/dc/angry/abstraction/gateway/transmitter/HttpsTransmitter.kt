/*
 * Sends gateway requests over HTTPS through the shared OkHttp transmitter for the HTTPS protocol,
 * and toggles the inherited heartbeat around transmission when the gateway service is not in game
 * mode.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.transmitter.okhttp.IOkHttpClientTransmitter
import com.dc.angry.abstraction.gateway.transmitter.okhttp.OkHttpClientTransmitter
import com.dc.angry.api.service.external.IGatewayService

class HttpsTransmitter(httpsHost: String, httpsPort: String, connectTimeout: Int, requestTimeout: Int) :
    AbsHttpTransmitter(httpsHost, httpsPort) {

    /**
     * Taken from a per-protocol cache, so these timeouts only take effect if no HTTPS transmitter
     * has been created yet.
     */
    private val transmitter = OkHttpClientTransmitter.getOkHttpClientTransmitter(getProtocolType(), connectTimeout, requestTimeout)

    override fun getProtocolType(): ProtocolType = ProtocolType.HTTPS

    override fun getOkHttpClient(): IOkHttpClientTransmitter {
        return transmitter
    }

    override fun interruptStart() {
        if (mGatewayService != null && !mGatewayService!!.isGame) {
            okHttpHeartBeat.start()
        }
    }

    override fun transmitStart() {
        if (mGatewayService != null && !mGatewayService!!.isGame) {
            okHttpHeartBeat.interrupt()
        }
    }
}
