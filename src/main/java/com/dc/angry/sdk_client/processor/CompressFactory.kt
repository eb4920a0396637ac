/*
 * Maps a CompressType to its compressor. createCompressor builds a new instance on every call and
 * falls back to no compression for any type not listed.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.GatewayProtobuf.CompressType

internal object CompressFactory {

    private val CompressorMap = HashMap<CompressType, ICompressProcessor>()

    fun createCompressor(type: CompressType): ICompressProcessor {

        return when (type) {
            CompressType.NONE_COMPRESS -> NoCompressProcessor()
            CompressType.GZIP -> GzipCompressProcessor()
            CompressType.ZSTD -> ZSTDCompressProcessor()
            else -> NoCompressProcessor()
        }
    }

    fun reuseCompressor(type: CompressType): ICompressProcessor {
        // Repeated calls with the same type return one cached instance, created on the first
        // request.
        return CompressorMap.getOrPut(type) { createCompressor(type) }
    }
}
