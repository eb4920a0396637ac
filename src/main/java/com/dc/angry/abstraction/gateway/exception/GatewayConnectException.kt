/*
 * Gateway connection errors, usable as both AbsBusinessCodeException and IGatewayConnectException.
 * Each companion factory pins one code from 802001 to 802009, with 802999 for unknown; only
 * configDataUnreachable and unknown pass a cause.
 */
package com.dc.angry.abstraction.gateway.exception

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException
import com.dc.angry.abstraction.abs.exception.IGatewayConnectException

/**
 *
 *   code == 802ooo
 *
 *   - 连接网关时的错误
 */
open class GatewayConnectException(
    code: Int, msg: String?, e: Throwable? = null
) : AbsBusinessCodeException(code, msg, e), IGatewayConnectException {

    companion object {

        fun userNetworkUnreachable(msg: String?): GatewayConnectException =
            GatewayConnectException(802001, msg)

        fun failedWhenQueue(msg: String?): GatewayConnectException =
            GatewayConnectException(802002, msg)

        fun regionNotFound(msg: String?): GatewayConnectException =
            GatewayConnectException(802003, msg)

        fun serverDataError(msg: String?): GatewayConnectException =
            GatewayConnectException(802004, msg)

        fun serverDataUnreachable(msg: String?): GatewayConnectException =
            GatewayConnectException(802005, msg)

        fun configDataUnreachable(msg: String?, e: Throwable? = null): GatewayConnectException =
            GatewayConnectException(802006, msg, e)

        fun configDataError(msg: String?): GatewayConnectException =
            GatewayConnectException(802007, msg)

        /**
         * The gateway's own code and message go into the text, while the exception code stays
         * 802008; e.g. code 500 and msg "busy" give "gw-code=500, gw-msg=busy".
         */
        fun gatewayRespondError(code: Int, msg: String?): GatewayConnectException =
            GatewayConnectException(802008, "gw-code=$code, gw-msg=$msg")

        fun degradeGateway(msg: String? = null): GatewayConnectException =
            GatewayConnectException(802009, msg)

        /**
         * Uses the cause's message as its message, so a null cause gives a null message and no
         * cause.
         */
        fun unknown(e: Throwable?): GatewayConnectException =
            GatewayConnectException(802999, e?.message, e)
    }
}
