/*
 * Pass-through crypto processor for NONE_ENCRYPTION: both methods ignore the payload and return
 * the input array itself, uncopied.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.auxilliary.IDataOperator

internal class NoCryptoProcessor : ICryptoProcessor {

    override fun encrypt(data: ByteArray, payload: IDataOperator.Payload): ByteArray = data

    override fun decrypt(data: ByteArray, payload: IDataOperator.Payload): ByteArray = data
}
