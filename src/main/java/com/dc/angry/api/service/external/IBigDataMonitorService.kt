/*
 * Single-method contract that reports a named monitoring item together with a map whose values may
 * be null.
 */
package com.dc.angry.api.service.external

interface IBigDataMonitorService {

    fun doMonitor(item: String, data: Map<String, Any?>)

}
