/*
 * Compresses the whole input in one call. The compressor comes from CompressFactory, keyed by the
 * config's compress type, and is fetched on each operate call. The payload is not used.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.processor.CompressFactory

internal class OpDataCompress(config: DataOperateConfig) : AbsDataOperator(config) {

    @Throws(NCompressException::class)
    override fun operate(`in`: ByteArray, payload: IDataOperator.Payload): ByteArray {
        return CompressFactory.reuseCompressor(config.compressType()).compress(`in`)
    }
}
