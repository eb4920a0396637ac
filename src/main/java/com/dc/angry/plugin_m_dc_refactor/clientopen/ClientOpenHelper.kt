/*
 * Keeps a persisted client-open flag that reads true until the first ClientOpenInfo is passed
 * through consumeClientOpenInfo, and false on every read after that.
 */
package com.dc.angry.plugin_m_dc_refactor.clientopen

import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.utils.sp.PreferManager

class ClientOpenHelper {
    companion object {
        const val KEY_CLIENT_OPEN = "client_open"
    }

    fun isClientOpen(): Boolean {
        return PreferManager.get<Boolean>(KEY_CLIENT_OPEN, true)
    }

    fun consumeClientOpenInfo(info: IBigDataMonitor.ClientOpenInfo): IBigDataMonitor.ClientOpenInfo {
        if (isClientOpen()) PreferManager.set(KEY_CLIENT_OPEN, false)
        return info
    }
}
