/*
 * Checks and unwraps one received frame: an optional one-byte delimiter, a 4-byte body length,
 * then the body. The init block sets isDataReachEnd and a diagnostic message once, at
 * construction. Callers should test isDataValid, and read info when it fails, before calling
 * toDisassembledData, which strips the header.
 */
package com.dc.angry.sdk_client.packet

import com.dc.angry.sdk_client.utils.BitOperate

/**
 * 接收数据的包体反序列化包
 */
class ReceiveDataPacket(
    private val data: ByteArray,
    private val containsDelimiter: Boolean
) : DataPacket() {

    private val delimiterSize = 1

    private var message: String = ""

    private var isDataReachEnd: Boolean = false

    init {

        val placeHolderSize = 4 + if (containsDelimiter) 1 else 0

        // Input shorter than the header leaves isDataReachEnd false.
        if (data.size < placeHolderSize) {
            message = "data size small than place holder size, data size is ${data.size}"
        } else {
            // Decodes the body length from the 4 bytes that follow the delimiter, if there is one.
            val dl = BitOperate.byteArray2Int(
                data.copyOfRange(if (containsDelimiter) 1 else 0, data.size), 4
            )
            // The frame is valid only when the body is exactly the declared length. For example,
            // with a delimiter, 15 bytes declaring 10 pass, but 16 bytes fail.
            isDataReachEnd = data.size - placeHolderSize == dl

            if (!isDataReachEnd) {
                message = "expect data length is $dl, " +
                        "but data size is ${data.size}"
            }
        }
    }

    fun isDataValid(): Boolean = isDataReachEnd

    fun info(): String = message

    fun toDisassembledData(): ByteArray {

        val placeHolderSize = 4 + if (containsDelimiter) delimiterSize else 0

        // A negative size throws here when data is shorter than the header, which isDataValid
        // guards against.
        val disassembledData = ByteArray(data.size - placeHolderSize)

        System.arraycopy(data, placeHolderSize, disassembledData, 0, disassembledData.size)

        return disassembledData
    }
}
