package com.dc.angry.sdk_client.config

/**
 * 整个协议的头部配置
 * 其中使用`Gw-`前缀表示协议中的属性
 */
object ProtocolConfig {
    const val MAGIC_NUMBER: Byte = 0xD2.toByte()
    const val BYTES_TO_INDICATE_BODY_LENGTH = 4

    // Key 和 Code 字段的作用是，在开启数据信息字段校验时使用
    // 在这里第三方可以自定义 App 端随机生成的 key 和 code
    // 在 GW 端对这两个字段进行校验
    const val GW_KEY = "Gw-Key"
    const val GW_CODE = "Gw-Code"
    const val GW_INFO = "Gw-Info"

    // Http 请求继承 Socket 数据包时使用的请求路径字段
    const val GW_HTTP_PATH: String = "Http-Path"

    // socket 连接，使用这个字段来标识消息之间的关联性
    // 值一般就是每条消息发送时所使用的字段
    const val GW_TRACE_ID = "Trace-Id"

    // 标识连接时所使用的第三方 App 的 AppKey
    const val GW_APP_KEY = "Gw-App-Key"
    // 标识当前端上本地公钥
    const val GW_CPUB_KEY = "Gw-Cpub"
    // 标识服务端的公钥
    const val GW_SPUB_KEY = "Gw-Spub"
}
