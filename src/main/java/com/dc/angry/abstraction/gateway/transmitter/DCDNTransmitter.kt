/*
 * HTTP transmitter for the DCDN protocol. It hands requests to an OkHttp client transmitter
 * obtained for its protocol type and timeouts. For non-game gateway services, it starts the
 * heartbeat on interrupt and interrupts it when transmitting begins.
 */
package com.dc.angry.abstraction.gateway.transmitter

import com.dc.angry.abstraction.gateway.bean.ProtocolType
import com.dc.angry.abstraction.gateway.transmitter.okhttp.IOkHttpClientTransmitter
import com.dc.angry.abstraction.gateway.transmitter.okhttp.OkHttpClientTransmitter

class DCDNTransmitter(dCdnHost: String, dCdnPort: String, connectTimeout: Int, requestTimeout: Int) : AbsHttpTransmitter(dCdnHost, dCdnPort) {

    override fun getOkHttpClient(): IOkHttpClientTransmitter = transmitter

    override fun interruptStart() {
        // Does nothing while mGatewayService is null or marks a game service.
        mGatewayService?.let {
            if (!it.isGame) okHttpHeartBeat.start()
        }
    }

    override fun transmitStart() {
        mGatewayService?.let {
            if (!it.isGame) okHttpHeartBeat.interrupt()
        }
    }

    override fun getProtocolType(): ProtocolType = ProtocolType.DCDN

    /**
     * Fetched from the factory using this class's protocol type and the given timeouts, then cast
     * to the interface.
     */
    private val transmitter: IOkHttpClientTransmitter = OkHttpClientTransmitter.Companion.getOkHttpClientTransmitter(getProtocolType(), connectTimeout, requestTimeout) as IOkHttpClientTransmitter

}
