package com.dc.angry.plugin_log.log

/**
 * On failure decrements the gateway's count or drops it at the last one.
 */
internal class GatewayUrlFailureHandler(
        private val count: Int,
        private val uploader: LogUploader<*>,
        private val url: String) :
        (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (!success) {
            if (count <= 1) {
                uploader.accessDcdnGateways().remove(url)
            } else {
                uploader.accessDcdnGateways()[url] = count - 1
            }
        }
    }
}
