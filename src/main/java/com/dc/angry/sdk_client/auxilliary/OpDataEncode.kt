/*
 * Encrypts the whole input with the crypto that CryptoFactory returns for the config's encrypt
 * type on each call. The payload is passed to encrypt together with the data.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCryptException
import com.dc.angry.sdk_client.config.DataOperateConfig
import com.dc.angry.sdk_client.processor.CryptoFactory

internal class OpDataEncode(config: DataOperateConfig) : AbsDataOperator(config) {

    @Throws(NCryptException::class)
    override fun operate(`in`: ByteArray, payload: IDataOperator.Payload): ByteArray {
        return CryptoFactory.reuseCrypto(config.encryptType()).encrypt(`in`, payload)
    }
}
