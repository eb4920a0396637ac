/*
 * Holds the compression and encryption choice for a payload, defaulting to ZSTD and ENCRYPTION
 * when built with no arguments. Each secondary constructor runs the empty one first and then
 * overwrites both fields. The getters expose the choice, and isChacha20Encrypt tests for the
 * CHAHCA20 type.
 */
package com.dc.angry.sdk_client.config

import com.dc.angry.sdk_client.GatewayProtobuf
import com.dc.angry.sdk_client.GatewayProtobuf.CompressType
import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType

/**
 * 数据载荷处理操作类型配置
 */
class DataOperateConfig() {
    private var compressType: CompressType = CompressType.ZSTD

    private var encryptType: GatewayProtobuf.EncryptionType = GatewayProtobuf.EncryptionType.ENCRYPTION

    constructor(c: Int, e: Int) : this() {
        compressType = CompressType.forNumber(c)
        encryptType = EncryptionType.forNumber(e)
    }

    constructor(c: CompressType, e: EncryptionType) : this() {
        compressType = c
        encryptType = e
    }

    fun compressType(): CompressType = compressType

    fun encryptType(): EncryptionType = encryptType

    fun isChacha20Encrypt(): Boolean =
        encryptType == EncryptionType.CHAHCA20

}
