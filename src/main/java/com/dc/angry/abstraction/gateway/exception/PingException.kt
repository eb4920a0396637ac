/*
 * Ping failure in the network-unavailable family, with 806001 for timeout and 806999 for unknown.
 */
package com.dc.angry.abstraction.gateway.exception

class PingException(code: Int, msg: String?, e: Throwable?) : NetworkUnavailableException(code, msg, e) {

    companion object {

        fun timeout(msg: String?, e: Throwable? = null): PingException =
            PingException(806001, msg, e)

        fun unknown(msg: String?, e:Throwable? = null): PingException = PingException(806999, msg, e)

        /**
         * Copies the DNS error's code and message and wraps it as the cause, so a DNS host error
         * keeps code 805001.
         */
        fun dnsError(e: DNSException): PingException = PingException(e.code, e.message, e)
    }
}
