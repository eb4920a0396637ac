/*
 * Holds three thread-safe failure counters, one per consent step; each starts at zero and is
 * incremented on its own.
 */
package com.dc.angry.plugin_ad

import java.util.concurrent.atomic.AtomicInteger

internal data class AdPrivacyCount(
    // 内部处理的积累失败次数
    val internal: AtomicInteger = AtomicInteger(0),
    // 请求Ip地址对应国家的积累失败次数
    val queryIP: AtomicInteger = AtomicInteger(0),
    // 展现CMP页面积累失败次数
    val showCMP: AtomicInteger = AtomicInteger(0)
)
