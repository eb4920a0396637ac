/*
 * Reports app lifecycle transitions (background, foreground, destroy and ANR) to AKLogger as
 * "android_app" events, each with a readable message and the caller's trace id.
 */
package com.dc.angry.abstraction.impl.log.operator

import com.dc.angry.abstraction.impl.log.AKLogger

object AppEventDelegate {

    @JvmStatic
    fun logAppEnterBackground(count: Int, traceId: String) {
        // The count and trace id are passed through as given; no state is kept here, so callers
        // own the counter.
        AKLogger.event("android_app", "app_enter_background", mapOf("msg" to "应用进入后台", "count" to count, "traceId" to traceId))
    }

    @JvmStatic
    fun logAppEnterForeground(count: Int, traceId: String) {
        AKLogger.event("android_app", "app_enter_foreground", mapOf("msg" to "应用回到前台", "count" to count, "traceId" to traceId))
    }

    @JvmStatic
    fun logAppOnDestroy(traceId: String) {
        AKLogger.event("android_app", "app_destroy", mapOf("msg" to "应用被销毁", "traceId" to traceId))

    }

    /**
     * 应用发生ANR
     */
    @JvmStatic
    fun logAppAnr(traceId: String) {
        AKLogger.event("android_app", "app_anr", mapOf("msg" to "应用发生了ANR", "traceId" to traceId))
    }

}
