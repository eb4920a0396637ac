/*
 * Turns connection-stage failures into NException values: socket connect, user or remote
 * disconnect, timeout, an inactive channel, a gateway reply error and server public key setup. The
 * constructor is private, so each companion factory sets one ErrCode and callers supply only the
 * message and, for some factories, a cause.
 */
package com.dc.angry.sdk_client

class NConnectException private constructor(code : Int, info: String, e: Throwable? = null):
    NException(code, info, e) {

    companion object {
        fun connectSocketFailed(message: String, e: Throwable?): NConnectException =
            NConnectException(ErrCode.CONNECT_SOCKET_FAILED, message, e)

        /**
         * Takes no cause, since a disconnect the user asked for has no underlying throwable.
         */
        fun userDisconnectSocket(message: String): NConnectException =
            NConnectException(ErrCode.USER_DISCONNECT_SOCKET, message, null)

        fun remoteConnectBreak(message: String, e: Throwable? = null): NConnectException =
            NConnectException(ErrCode.REMOTE_CONNECT_BREAK, message, e)

        fun sPubIllegalError(message: String): NConnectException =
            NConnectException(ErrCode.SPUB_ILLEGAL_ERROR, message, null)

        fun setupSPubError(message: String, e: Throwable? = null): NConnectException =
            NConnectException(ErrCode.SETUP_SPUB_ERROR, message, e)

        fun gatewayRespondError(message:String): NConnectException =
            NConnectException(ErrCode.GATEWAY_RESPOND_ERROR, message, null)

        fun remoteConnectTimeout(message:String): NConnectException =
            NConnectException(ErrCode.REMOTE_CONNECT_TIMEOUT, message, null)

        fun channelInactiveError(message:String): NConnectException =
            NConnectException(ErrCode.CHANNEL_INACTIVE_ERROR, message, null)
    }

}
