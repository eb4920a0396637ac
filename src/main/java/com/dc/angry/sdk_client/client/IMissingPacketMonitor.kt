package com.dc.angry.sdk_client.client

fun interface IMissingPacketMonitor {
    /**
     * 通知缺失的数据包。
     * @param type 类型
     * @param message 异常信息
     */
    fun missed(type: Int, message: String)
}
