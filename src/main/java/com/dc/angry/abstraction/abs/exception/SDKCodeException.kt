/*
 * Business-code exception whose companion factories build encrypt, decrypt, compress and
 * decompress failures with fixed codes 801001 through 801004 in that order, keeping the message
 * and cause.
 */
package com.dc.angry.abstraction.abs.exception

class SDKCodeException(code: Int, msg: String?, e: Throwable?):
        AbsBusinessCodeException(code, msg, e) {

    companion object {

        fun encryptError(msg: String?, e: Throwable?)
                = SDKCodeException(801001, msg, e)

        fun decryptError(msg: String?, e: Throwable?)
                = SDKCodeException(801002, msg, e)

        fun compressError(msg: String?, e: Throwable?)
                = SDKCodeException(801003, msg, e)

        fun decompressError(msg: String?, e: Throwable?)
                = SDKCodeException(801004, msg, e)
    }
}
