/*
 * Compresses and decompresses through ZstdWrap's dictionary calls, which put their output in a
 * one-slot array and report failure as a string. Empty input comes back unchanged without calling
 * the wrapper. Every failure, including a null or non-empty result string, reaches the caller as
 * an NCompressException.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.NCompressException
import com.dc.angryframework.zstdwrap.ZstdWrap

internal class ZSTDCompressProcessor : ICompressProcessor {

    private val zstdWrap = ZstdWrap()

    override fun compress(`in`: ByteArray): ByteArray {

        if (`in`.isEmpty()) {
            return `in`
        }

        // ZstdWrap fills tmp[0] with the output, which is read only after the call reports
        // success.
        val tmp = arrayOfNulls<ByteArray>(1)
        try {

            // 返回非空字符串表示压缩失败的错误信息
            val res = zstdWrap.dictCompress(tmp, `in`)
            // The catch below also catches this exception and wraps it again, so the caller gets
            // an NCompressException whose cause is this one.
            if (null == res || res.isNotEmpty()) {
                throw NCompressException.zstdCompressError(res)
            }

        } catch (e: Throwable) {

            e.printStackTrace()
            throw NCompressException.zstdCompressError(e.message ?: e.toString(), e)
        }

        return tmp[0]!!
    }

    override fun decompress(`in`: ByteArray): ByteArray {

        if (`in`.isEmpty()) {
            return `in`
        }

        val tmp = arrayOfNulls<ByteArray>(1)

        // TODO 后面这里错误处理的逻辑可以再调整一下
        try {

            val res = zstdWrap.dictDecompress(tmp, `in`)

            if (null == res || res.isNotEmpty()) {
                throw NCompressException.zstdDecompressError(res)
            }

        } catch (e: Throwable) {

            e.printStackTrace()
            throw NCompressException.zstdDecompressError(e.message ?: e.toString(), e)
        }

        return tmp[0]!!
    }
}
