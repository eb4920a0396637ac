/*
 * Pass-through compressor: both methods return the very array they receive, uncopied.
 */
package com.dc.angry.sdk_client.processor

internal class NoCompressProcessor : ICompressProcessor {

    override fun compress(`in`: ByteArray): ByteArray {
        return `in`
    }

    override fun decompress(`in`: ByteArray): ByteArray {
        return `in`
    }
}
