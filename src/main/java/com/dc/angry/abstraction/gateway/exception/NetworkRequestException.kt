/*
 * Network request failure carrying whatever code, message and cause callers pass.
 */
package com.dc.angry.abstraction.gateway.exception

class NetworkRequestException(code: Int, message: String?, e: Throwable?)
    : NetworkUnavailableException(code, message, e)
