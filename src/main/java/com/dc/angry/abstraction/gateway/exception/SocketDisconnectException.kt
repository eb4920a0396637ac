/*
 * Socket leaving the connected state, reported in the network-unavailable family with an optional
 * message and cause.
 */
package com.dc.angry.abstraction.gateway.exception

/**
 *  当Socket的状态变为非Connected时，创建的异常
 */
class SocketDisconnectException(code: Int, message: String? = null, e: Throwable? = null) : NetworkUnavailableException(code, message, e) {

    companion object {

        /**
         * create passes the caller's code through unchanged, while timeout always uses 806001.
         */
        fun create(code: Int, message: String? = null, e: Throwable? = null): SocketDisconnectException = SocketDisconnectException(code, message, e)

        fun timeout(msg: String?, e: Throwable? = null): SocketDisconnectException =
            SocketDisconnectException(806001, msg, e)
    }
}
