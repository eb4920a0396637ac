package com.dc.angry.abstraction.gateway.ping

/**
 * @description Ping 参数的封装。
 */
@Suppress("MemberVisibilityCanBePrivate")
class PingOptions(timeoutMillis: Int = 1000, timeToLive: Int = 128) {
    /**
     * Timeout in ms. Default: 1000ms. Minimum: 1000ms.
     *
     * @return 超时时间
     */
    val timeoutMillis: Int = timeoutMillis.coerceAtLeast(1000)

    /**
     * The maximum number of routers the packet can go through before
     * the TTL expired. Default: 128.
     *
     * @return Minimum: 128
     */
    val timeToLive: Int = timeToLive.coerceAtLeast(128)
}
