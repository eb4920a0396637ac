/*
 * Picks the encryption and compression types for gateway protobuf messages and compresses or
 * decompresses byte arrays by type. getCompressHandler is nullable, while compress and decompress
 * always return a non-null array.
 */
package com.dc.angry.api.service.internal

import com.dc.angry.api.interfaces.ICompressHandler
import com.dc.angry.sdk_client.GatewayProtobuf

interface IDataProcessorService {

    fun getEncryptType(): GatewayProtobuf.EncryptionType

    fun getCompressType(): GatewayProtobuf.CompressType

    fun getCompressHandler(compressType: GatewayProtobuf.CompressType): ICompressHandler?

    fun compress(compressType: GatewayProtobuf.CompressType, bytes: ByteArray): ByteArray

    fun decompress(compressType: GatewayProtobuf.CompressType, bytes: ByteArray): ByteArray

}
