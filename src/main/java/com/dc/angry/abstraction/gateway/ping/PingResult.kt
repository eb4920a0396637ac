package com.dc.angry.abstraction.gateway.ping

import java.net.InetAddress

/**
 * @description Ping 返回的结果封装。
 */

class PingResult(val address: InetAddress) {
    /** return true if it's reachable. */
    @JvmField
    var isReachable = false

    /** return stdout. */
    @JvmField
    var result: String? = null

    /** return error if occurred. */
    @JvmField
    var error: String? = null

    /** return time taken. */
    @JvmField
    var timeTaken = 0f

    /** return full error stack. */
    @JvmField
    var fullStack: String? = null
}
