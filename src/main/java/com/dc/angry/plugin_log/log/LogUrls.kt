/*
 * Holds logging endpoint constants: several URL groups, a stored gateway URL key name and retry
 * timing. Every URL ends in the client event message tag.
 */
package com.dc.angry.plugin_log.log

object LogUrls {
    const val mode = 2
    const val gatewayUrlSpKey = "GATEWAY_URL_SP_KEY"
    /**
     * This is interpolated into every URL below, so changing it changes all their paths.
     */
    const val clientEventMsgTag = "client_event_multiple"
    /**
     * 5000 ms is five seconds, and maxIntervalMs is twelve times that, one minute.
     */
    const val retryIntervalMs = 5000L
    const val maxIntervalMs = 60000L

    /**
     * There are nine endpoints, three each for hk, us and eu, and the second and third of each
     * group use port 18085.
     */
    val primaryUrls = listOf(
        "https://api-log-hk-1.logs-one.example/adtrace.v2/$clientEventMsgTag",
        "https://api-log-hk-2.logs-one.example:18085/adtrace.v2/$clientEventMsgTag",
        "https://api-log-hk-3.logs-one.example:18085/adtrace.v2/$clientEventMsgTag",
        "https://api-log-us-1.logs-one.example/adtrace.v2/$clientEventMsgTag",
        "https://api-log-us-2.logs-one.example:18085/adtrace.v2/$clientEventMsgTag",
        "https://api-log-us-3.logs-one.example:18085/adtrace.v2/$clientEventMsgTag",
        "https://api-log-eu-1.logs-one.example/adtrace.v2/$clientEventMsgTag",
        "https://api-log-eu-2.logs-one.example:18085/adtrace.v2/$clientEventMsgTag",
        "https://api-log-eu-3.logs-one.example:18085/adtrace.v2/$clientEventMsgTag"
    )

    val hkCdnUrls = listOf(
        "https://api-log-hk-cdn.logs-one.example/adtrace.v2/$clientEventMsgTag"
    )

    val cnUrls = listOf(
        "https://api-log-cn-1.logs-two.example:18085/adtrace.v2/$clientEventMsgTag",
        "https://api-log-cn-2.logs-two.example:18085/adtrace.v2/$clientEventMsgTag"
    )

    val emptyUrls = emptyList<String>()

    val uatUrls = listOf(
        "https://uat-api-log.logs-two.example:8110/adtrace.v2/$clientEventMsgTag"
    )
}
