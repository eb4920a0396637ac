/*
 * An operator that is itself a sequence of steps, and also exposes the encryption and compression
 * types it is configured with.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.GatewayProtobuf

interface IDataOpChain : IDataOperator {

    val encryptType: GatewayProtobuf.EncryptionType

    val compressType: GatewayProtobuf.CompressType
}
