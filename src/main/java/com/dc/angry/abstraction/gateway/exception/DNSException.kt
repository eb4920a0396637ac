/*
 * DNS resolution failure in the network-unavailable family, whose factories fix the code: 805001
 * for a host error and 805002 for a timeout.
 */
package com.dc.angry.abstraction.gateway.exception

/**
 *
 *  code == 805xxx
 *
 *  代表：DNS解析错误
 */
class DNSException(
    code: Int,
    msg: String,
    e: Throwable?
) : NetworkUnavailableException(code, msg, e) {

    companion object {

        fun hostError(msg: String, e: Throwable? = null): DNSException =
            DNSException(805001, msg, e)

        fun timeout(msg: String, e: Throwable? = null): DNSException =
            DNSException(805002, msg, e)

    }
}
