/*
 * Builds an outgoing frame: the MAGIC_NUMBER byte, the body length as 4 bytes, then the body, so a
 * 10-byte body gives 15 bytes. This is the shape ReceiveDataPacket parses when containsDelimiter
 * is true.
 */
package com.dc.angry.sdk_client.packet

import com.dc.angry.sdk_client.config.ProtocolConfig
import com.dc.angry.sdk_client.utils.BitOperate

/**
 * 发送数据的包体序列化包
 */
class SendDataPacket(
    private val data: ByteArray
) : DataPacket() {

    private val placeHolderSize = 1 + 4

    fun toAssembledData(): ByteArray {
        val assembledData = ByteArray(data.size + placeHolderSize)

        assembledData[0] = ProtocolConfig.MAGIC_NUMBER

        // 包体正文的长度
        val length: ByteArray = BitOperate.int2ByteArray(data.size, 4)

        System.arraycopy(length, 0, assembledData, 1, length.size)

        System.arraycopy(data, 0, assembledData, placeHolderSize, data.size)

        return assembledData
    }
}
