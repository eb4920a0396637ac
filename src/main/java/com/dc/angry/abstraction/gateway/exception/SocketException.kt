/*
 * Socket-level errors in the network-unavailable family; most factories fix a code in the 804xxx
 * range, while disconnect, pushRemoteError and wsRequestClosed let the caller supply it.
 */
package com.dc.angry.abstraction.gateway.exception

/**
 *
 *  - code == 804ooo
 *
 *  Socket 异常
 */
class SocketException(code: Int, msg: String?, e: Throwable? = null)
    : NetworkUnavailableException(code, msg, e) {

    companion object {

        fun preparing(msg: String): SocketException =
            SocketException(804001, msg)

        /**
         * A null code falls back to 804002 and a given code is kept, e.g. disconnect("x", 1006)
         * yields code 1006.
         */
        fun disconnect(message: String?, code: Int? = null, e: Throwable? = null): SocketException = SocketException(code ?: 804002, message, e)

        fun requestTimeout(msg: String?): SocketException =
            SocketException(804004, msg)

        fun wsConnectFailed(msg: String?, e: Throwable?): SocketException = SocketException(804008, msg, e)

        fun statusError(msg: String?, e: Throwable? = null): SocketException = SocketException(804009, msg, e)

        fun pushConnectTimeout(msg: String?): SocketException = SocketException(804009, msg)

        fun pushDisconnectFromBackground(msg: String?) = SocketException(804010, msg)

        fun releaseRequester(msg: String?) = SocketException(804011, msg)

        fun releaseTransmitter(msg: String?) = SocketException(804012, msg)

        /**
         * Both use the caller's code as is and attach no cause.
         */
        fun pushRemoteError(code: Int, msg: String?) = SocketException(code, msg)

        fun wsRequestClosed(code: Int, msg: String?) = SocketException(code, msg)

    }
}
