/*
 * Contract for one byte-array transformation step. Payload carries an identity and a mutable
 * timestamp, and it is handed to every step with the data.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.NCompressException
import com.dc.angry.sdk_client.NCryptException

interface IDataOperator {

    @Throws(NCompressException::class, NCryptException::class)
    fun operate(`in`: ByteArray, payload: Payload): ByteArray

    data class Payload(
            val identity: Int,
            var timestamp: Long = 0
    )
}
