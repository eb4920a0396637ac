/*
 * This is the contract CompressFactory hands out for the gzip, ZSTD and pass-through compressors.
 * Both methods take and return whole byte arrays and declare NCompressException.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.NCompressException

/**
 * 压缩数据算法
 */
internal interface ICompressProcessor {

    @Throws(NCompressException::class)
    fun compress(`in`: ByteArray): ByteArray

    @Throws(NCompressException::class)
    fun decompress(`in`: ByteArray): ByteArray
}
