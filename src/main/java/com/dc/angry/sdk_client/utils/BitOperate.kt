/*
 * Converts an Int to a big-endian byte array of the given length and back, most significant byte
 * first.
 */
package com.dc.angry.sdk_client.utils

object BitOperate {

    fun int2ByteArray(origin: Int, bIntLength: Int = 4): ByteArray {
        val bLocalArr: ByteArray = ByteArray(bIntLength)
        for (i in 0 until bIntLength) bLocalArr[i] = (origin shr (8 * (bIntLength - i - 1)) and 0xFF).toByte()
        return bLocalArr
    }

    fun byteArray2Int(origin: ByteArray, bIntLength: Int = 4): Int {
        var iOutcome = 0
        var bLoop: Byte
        for (i in 0 until bIntLength) {
            bLoop = origin[i]
            // Masking with 0xFF stops negative bytes from sign-extending, so bytes [0x01, 0x02] at
            // length 2 give 258.
            iOutcome = iOutcome or (bLoop.toInt() and 0xFF shl 8 * (bIntLength - i - 1))
        }
        return  iOutcome
    }

}
