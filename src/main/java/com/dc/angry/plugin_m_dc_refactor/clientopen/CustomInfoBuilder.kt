/*
 * Stamps each custom event with the current time in milliseconds, the fixed app key and the device
 * service's DC device id, alongside the caller's tag and extra map.
 */
package com.dc.angry.plugin_m_dc_refactor.clientopen

import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor

class CustomInfoBuilder constructor(
    private val appKey: String,
    private val deviceService: IDeviceService
) {
    fun buildCustomInfo(msgTag: String, extra: Map<String, Any?>): IBigDataMonitor.CustomInfo {
        return IBigDataMonitor.CustomInfo(
            System.currentTimeMillis(),
            appKey,
            deviceService.getDcDeviceId(),
            msgTag,
            extra)
    }
}
