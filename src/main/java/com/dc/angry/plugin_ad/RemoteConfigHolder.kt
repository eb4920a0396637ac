/*
 * Looks up the remote config service registered under "firebase" on first use and caches it. A
 * null result is not cached, so every later call looks it up again.
 */
package com.dc.angry.plugin_ad

import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.internal.IRemoteConfigInnerService

object RemoteConfigHolder {
    private var remoteService: IRemoteConfigInnerService? = null

    fun getRemoteConfigService(): IRemoteConfigInnerService? {
        return loadRemoteConfigService()
    }

    private fun loadRemoteConfigService(): IRemoteConfigInnerService? {
        if (remoteService == null)
            remoteService = ServiceFinderProxy.findService(IRemoteConfigInnerService::class.java,"firebase")
        return remoteService;
    }
}
