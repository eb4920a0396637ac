/*
 * Logging contract with level methods from trace to fatal, each taking a nullable string. It also
 * reports monitors, vitals and events, and sendDcMonitor returns an ITask of Boolean.
 */
package com.dc.angry.api.service.internal

import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.base.task.ITask

interface ILogService {

    fun doMonitor(targetStr: Any)

    fun trace(log: String?)

    fun info(log: String?)

    fun debug(log: String?)

    fun warn(log: String?)

    fun error(log: String?)

    fun fatal(log: String?)

    fun sendDcMonitor(path: String, params: Map<String, Any?>): ITask<Boolean> //上报到dc-monitor

    fun vital(vitalType: String, id: String, info: Map<String, Any?>)

    fun event(eventType: String, id: String, info: EventBean)

    fun event(eventType: String, id: String, info: Map<String, Any?>)

    /**
     * The fastjson JSONField annotation serializes the single field under the key __info; the
     * event overload that takes this bean sits beside one that takes a raw map.
     */
    data class EventBean(
        @JSONField(name = "__info")
        val __info: String?
    )
}
