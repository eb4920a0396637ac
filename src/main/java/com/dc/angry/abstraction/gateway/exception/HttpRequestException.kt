/*
 * HTTP request failure that records the target host and port with the cause, which is also exposed
 * as property e; unknownFailed always uses 807999.
 */
package com.dc.angry.abstraction.gateway.exception

class HttpRequestException(
    code: Int, message: String?, val e: Throwable?, val host: String, val port: String
) : NetworkUnavailableException(code, message, e) {

    companion object {

        /**
         * A non-null code is used as given, and a null code falls back to 807001.
         */
        fun okhttpFailed(
            message: String?,
            code: Int?,
            e: Throwable?,
            host: String,
            port: String
        ): HttpRequestException =
            HttpRequestException(code ?: 807001, message, e, host, port)

        fun unknownFailed(
            message: String?,
            e: Throwable?,
            host: String,
            port: String
        ): HttpRequestException = HttpRequestException(807999, message, e, host, port)
    }
}
