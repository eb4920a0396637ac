/*
 * Callback that receives push response data as a string.
 */
package com.dc.angry.plugin_push.api

interface IPushDataMonitor {

    fun onRespond(data: String)
}
