/*
 * Wraps the JDK GZIP streams to compress and decompress whole byte arrays in memory. Both methods
 * print the stack trace of any IOException and rethrow it as an NCompressException.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.NCompressException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

internal class GzipCompressProcessor : ICompressProcessor {

    override fun compress(`in`: ByteArray): ByteArray {
        try {

            val obj = ByteArrayOutputStream()
            val gzip = GZIPOutputStream(obj)
            gzip.write(`in`)
            // Closing finishes the deflater and writes the gzip trailer, so the bytes must be
            // taken after this call or the output is incomplete.
            gzip.close()
            val res = obj.toByteArray()
            obj.flush()
            obj.close()
            return res

        } catch (e: IOException) {

            e.printStackTrace()
            throw NCompressException.gzipCompressError(e.message ?: e.toString(), e)
        }
    }

    override fun decompress(`in`: ByteArray): ByteArray {

        try {
            val out = ByteArrayOutputStream()
            val `in` = ByteArrayInputStream(`in`)
            val ungzip = GZIPInputStream(`in`)
            val buffer = ByteArray(256)
            var n: Int
            try {
                // Copies up to 256 bytes per pass until read returns -1 at the end of the stream.
                while (ungzip.read(buffer, 0, 256).also { n = it } > 0) {
                    out.write(buffer, 0, n)
                }
            } finally {
                // The finally block closes the gzip stream even when corrupt input makes read
                // throw.
                ungzip.close()
            }
            `in`.close()
            out.close()

            // Reading after close is fine, because closing a ByteArrayOutputStream has no effect
            // on its contents.
            return out.toByteArray()

        } catch (e: IOException) {

            e.printStackTrace()
            throw NCompressException.gzipDecompressError(e.message ?: e.toString(), e)
        }
    }
}
