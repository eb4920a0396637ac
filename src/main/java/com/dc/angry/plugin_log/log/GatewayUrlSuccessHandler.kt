package com.dc.angry.plugin_log.log

import com.dc.angry.utils.common.SPUtils

/**
 * Remembers a working gateway; on failure decrements its count or drops it at the last one.
 */
internal class GatewayUrlSuccessHandler(
        private val url: String,
        private val count: Int,
        private val uploader: LogUploader<*>) :
        (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            SPUtils.getInstance().put("GATEWAY_URL_SP_KEY", url)
        } else {
            if (count <= 1) {
                uploader.accessNormalGateways().remove(url)
            } else {
                uploader.accessNormalGateways()[url] = count - 1
            }
        }
    }
}
