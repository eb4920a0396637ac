/*
 * Holds the ping timeout and the host-resolution timeout as one value.
 */
package com.dc.angry.abstraction.gateway.ping

data class TimeoutConfig(
    val pingTimeout: Long,          //ping超时
    val resolveHostTimeout: Long    //解析主机超时
)
