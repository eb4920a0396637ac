/*
 * Gives gzip and zstd compression and decompression failures their own NException type. The
 * private constructor means the four companion factories are the only way to build one, and each
 * factory sets the ErrCode that its name implies.
 */
package com.dc.angry.sdk_client

class NCompressException private constructor(code: Int, info: String, e: Throwable? = null) : NException(code, info, e) {

    companion object {
        fun gzipCompressError(message: String, e: Throwable?) =
            NCompressException(ErrCode.COMPRESS_GZIP_ERROR, message, e)

        fun gzipDecompressError(message: String, e: Throwable?) =
            NCompressException(ErrCode.DECOMPRESS_GZIP_ERROR, message, e)

        fun zstdCompressError(message: String, e: Throwable? = null) =
            NCompressException(ErrCode.COMPRESS_ZSTD_ERROR, message, e)

        fun zstdDecompressError(message: String, e: Throwable? = null) =
            NCompressException(ErrCode.DECOMPRESS_ZSTD_ERROR, message, e)
    }
}
