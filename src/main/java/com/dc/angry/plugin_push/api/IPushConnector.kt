/*
 * Declares a push connection over the gateway TCP connector: connection status, network
 * monitoring, push label management, engine connect data and a raw-data monitor hook.
 */
package com.dc.angry.plugin_push.api

import com.alibaba.fastjson.JSONObject
import com.dc.angry.api.interfaces.gateway.ITcpConnector

interface IPushConnector : ITcpConnector<Unit> {

    fun isPushConnected(): Boolean

    fun monitorNetworkStatus()

    fun cleanLabels()

    fun addPushLabel(label: String)

    fun removePushLabel(label: String)

    fun setEngineConnectData(data: JSONObject?)

    fun setPushDataMonitor(dataMonitor: IPushDataMonitor?)
}
