/*
 * Incoming-data chain: it decrypts first, then decompresses, which reverses the send chain's
 * compress-then-encrypt order.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.config.DataOperateConfig

internal class ReceiveDataOpChain(config: DataOperateConfig) : AbsDataOpChain(config) {

    init {
        enchain(OpDataDecode(config))
        enchain(OpDataDecompress(config))
    }
}
