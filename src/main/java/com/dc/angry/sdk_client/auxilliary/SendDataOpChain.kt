/*
 * Outgoing-data chain: it compresses before encrypting. The order of the enchain calls here fixes
 * the order in which operate applies them.
 */
package com.dc.angry.sdk_client.auxilliary

import com.dc.angry.sdk_client.config.DataOperateConfig

internal class SendDataOpChain(config: DataOperateConfig) : AbsDataOpChain(config) {

    init {
        enchain(OpDataCompress(config))
        enchain(OpDataEncode(config))
    }
}
