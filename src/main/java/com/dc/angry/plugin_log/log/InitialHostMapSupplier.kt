/*
 * Builds a new mutable map from log gateway URLs to a starting count of 2, picking the URL list
 * from the UAT flag and then the device's region.
 */
package com.dc.angry.plugin_log.log

/**
 * Initial gateway map: every candidate URL starts with a count of 2.
 */
internal class InitialHostMapSupplier(
        private val useUat: Boolean?,
        private val uploader: LogUploader<*>
) :
        () -> MutableMap<String, Int> {

    override fun invoke() = mutableMapOf<String, Int>().also { map ->
        (if (useUat == true) {
            // A null useUat acts like false, so only an explicit true selects the UAT list.
            LogUrls.uatUrls
        } else {
            if (uploader.deviceInnerService.isChineseMainland()) {
                LogUrls.emptyUrls
            } else {
                LogUrls.hkCdnUrls
            }
        }).onEach {
            map[it] = 2
        }
    }
}
