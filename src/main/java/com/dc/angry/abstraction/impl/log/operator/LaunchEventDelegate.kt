/*
 * Records cold-start launch timing and reports it only from the main process. The base time is
 * captured once, when the object is first accessed. recordAppLaunch sends that time with zero
 * duration. recordAppVisible sends the time elapsed since then. Both send fastjson-converted maps
 * to AKLogger under "android_launch" on a background thread.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.utils.common.UIHandler

/**
 * 启动耗时埋点（冷启动）
 */
object LaunchEventDelegate {

    private val launchTimeMillis = System.currentTimeMillis()

    /**
     * Cached process name. A caller can set it in advance to skip the lookup.
     */
    var processName: String? = null

    /**
     * Tries the sources in order: the cache, Application.getProcessName on API 28+, reflective
     * ActivityThread.currentProcessName, and then a pid match in the running processes. Each hit
     * is cached.
     */
    private fun getCurrentProcessName(context: Context): String {
        if (!TextUtils.isEmpty(processName)) {
            return processName ?: ""
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName()
        }
        if (!TextUtils.isEmpty(processName)) {
            return processName ?: ""
        }

        // Reflection failures are swallowed so the lookup falls through to the next source.
        try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val methodName = activityThread.getMethod("currentProcessName")
            val name = methodName.invoke(null)
            if (name is String) {
                processName = name
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName ?: ""
            }
        } catch (e: Exception) {
        }

        try {
            val pid = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (manager.runningAppProcesses != null) {
                for (process in manager.runningAppProcesses) {
                    if (process.pid == pid && process.processName != null) {
                        processName = process.processName
                        return processName ?: ""
                    }
                }
            }
        } catch (e: Exception) {
        }

        // An empty result is not cached, so the next call retries every source.
        return ""
    }

    /**
     * 是否主进程
     */
    fun isMainProcess(context: Context): Boolean {
        val mainProcessName = context.packageName
        // The main process is named after the package. An empty lookup result makes this false,
        // which suppresses both launch events.
        return mainProcessName == getCurrentProcessName(context)
    }


    /**
     * 应用启动
     */
    fun recordAppLaunch(context: Context) {
        if (isMainProcess(context)){
            logEvent("launch_3000", LaunchLogInfo(launchTimeMillis, 0))
        }
    }

    /**
     * 应用可见（可操作）
     */
    fun recordAppVisible(context: Context) {
        if (isMainProcess(context)){
            // Launch at 1000 and visible at 3500 gives a duration of 2500 ms.
            logEvent("launch_3001", LaunchLogInfo(System.currentTimeMillis(), System.currentTimeMillis() - launchTimeMillis))
        }
    }

    /**
     * 启动耗时事件
     */
    private fun logEvent(actionId: String, launchLog: LaunchLogInfo) {
        UIHandler.runOnSubThread {
            AKLogger.event("android_launch", actionId, JSON.parseObject(JSON.toJSONString(launchLog)) as Map<String, *>)
        }
    }

    /**
     * 启动耗时事件
     */
    data class LaunchLogInfo(var timeMillis: Long, var duration: Long)


}
