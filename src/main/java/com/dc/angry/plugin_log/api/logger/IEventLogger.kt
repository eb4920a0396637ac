/*
 * Declares event logging by type and id, plus nullable throwable reporting.
 */
package com.dc.angry.plugin_log.api.logger

interface IEventLogger {
    fun log(eventType: String, eventId: String, extra: Any?)
    fun internal(throwable: Throwable?)
}
