/*
 * Maps an EncryptionType to its crypto processor, using the default processor for ENCRYPTION and
 * for any type not listed. reuseCrypto caches one processor per type, built on first request
 * through createCrypto, which is synchronized on this object.
 */
package com.dc.angry.sdk_client.processor

import com.dc.angry.sdk_client.GatewayProtobuf.EncryptionType

internal object CryptoFactory {

    private val cryptoMap: HashMap<EncryptionType, ICryptoProcessor> =
        HashMap<EncryptionType, ICryptoProcessor>()

    @Synchronized
    fun createCrypto(type: EncryptionType): ICryptoProcessor {

        return when (type) {
            EncryptionType.ENCRYPTION -> DefaultCryptoProcessor()
            EncryptionType.NONE_ENCRYPTION -> NoCryptoProcessor()
            EncryptionType.CHAHCA20 -> Chacha20CryptoProcessor()
            else -> DefaultCryptoProcessor()
        }
    }

    fun reuseCrypto(type: EncryptionType): ICryptoProcessor {
        return cryptoMap.getOrPut(type) { createCrypto(type) }
    }
}
