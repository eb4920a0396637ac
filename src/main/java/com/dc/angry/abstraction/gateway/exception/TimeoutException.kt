/*
 * Timeout error; the one-argument constructor leaves message and cause null.
 */
package com.dc.angry.abstraction.gateway.exception

class TimeoutException(
    code: Int, msg: String?, e: Throwable? = null
) : NetworkUnavailableException(code, msg, e) {

    constructor(code: Int) : this(code, null)
}
