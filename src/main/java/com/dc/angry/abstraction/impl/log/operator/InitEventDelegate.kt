/*
 * Records timing events for the init flow and sends them to AKLogger under "android_init" on a
 * background thread. logInitStart stores the start time and global trace id in object state, and
 * every later event reads that state to compute its elapsed duration. Because of this,
 * logInitStart must run first; otherwise the start time is 0, so durations equal the current epoch
 * time, and the trace id is empty. logInitFinish emits a one-time summary event.
 */
package com.dc.angry.abstraction.impl.log.operator

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.dc.angry.abstraction.impl.log.AKLogger
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.ex.IBusinessCodeException
import com.dc.angry.utils.common.UIHandler

object InitEventDelegate {

    private var mInitStartTime: Long = 0 //初始化开始时间

    private var mInitTraceId = "" //初始化全局主id

    /**
     * Pending summary event. logInitFinish runs it at most once and then clears it, so repeated
     * finish calls never emit init_2004 twice.
     */
    private var mFinishAction: Action0? = object : Action0 {
        override fun call() {
            // The duration is measured when the action runs, not when the object was created.
            val initLogInfo =
                InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
            logEvent("init_2004", initLogInfo)
        }
    }

    /**
     * 初始化开始
     */
    @JvmStatic
    fun logInitStart(traceId: String) {
        mInitStartTime = System.currentTimeMillis()
        mInitTraceId = traceId
        val initLogInfo = InitLogInfo(traceId, 0, mInitStartTime)
        logEvent("init_2000", initLogInfo)
    }

    /**
     * 初始化基础环境完成
     */
    @JvmStatic
    fun logInitBaseEnd() {
        val initLogInfo =
            InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
        logEvent("init_2001", initLogInfo)
    }

    /**
     * 初始化全流程完成
     */
    @JvmStatic
    fun logInitSuccess() {
        val initLogInfo =
            InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
        logEvent("init_2002", initLogInfo)
    }

    /**
     * 初始化失败
     */
    @JvmStatic
    fun logInitFailed(e: Throwable) {
        val initLogInfo = toErrorLogInfo(e)
        logEvent("init_2003", initLogInfo)
    }

    /**
     * 游戏初始化完成
     */
    @JvmStatic
    fun logGameInitSuccess() {
        val initLogInfo =
            InitLogInfo(mInitTraceId, System.currentTimeMillis() - mInitStartTime, System.currentTimeMillis())
        logEvent("init_2011", initLogInfo)
    }

    /**
     * 游戏初始化失败
     */
    @JvmStatic
    fun logGameInitFailed(e: Throwable) {
        val initLogInfo = toErrorLogInfo(e)
        logEvent("init_2012", initLogInfo)
    }

    /**
     * 整个初始化流程完毕
     */
    @JvmStatic
    fun logInitFinish() {
        // With no trace id from logInitStart, the call returns early and leaves the action
        // pending, so a later call after a start can still emit it.
        if (TextUtils.isEmpty(mInitTraceId))
            return
        mFinishAction?.call()
        mFinishAction = null
    }


    /**
     * 客户端调用
     */
    @JvmStatic
    fun logClientInvokeEvent(actionId: String, duration: Long, traceId: String) {
        // Joins the global and per-call trace ids, e.g. "abc" and "42" give "abc-42".
        val initLogInfo = InitLogInfo(
            "$mInitTraceId-$traceId",
            duration,
            System.currentTimeMillis()
        )
        logEvent(actionId, initLogInfo)
    }

    @JvmStatic
    fun logClientErrorEvent(e: Throwable, actionId: String, duration: Long, traceId: String) {
        val initErrorLogInfo = toErrorLogInfo(e)
        // Replaces the init-relative trace id and duration from toErrorLogInfo with the per-call
        // values.
        initErrorLogInfo.traceId = "$mInitTraceId-$traceId"
        initErrorLogInfo.duration = duration
        logEvent(actionId, initErrorLogInfo)
    }

    @JvmStatic
    fun toErrorLogInfo(e: Throwable): ErrorInitInfo {
        // The code is -1 unless the throwable carries a business code, which is converted with
        // toInt.
        var errorCode = -1
        if (e is IBusinessCodeException) {
            errorCode = e.code.toInt()
        }
        // The full stack trace text becomes the error message.
        val errorMsg: String = Log.getStackTraceString(e)
        return ErrorInitInfo(
            mInitTraceId,
            System.currentTimeMillis() - mInitStartTime,
            errorCode,
            errorMsg
        )
    }

    /**
     * 初始化耗时事件
     */
    private fun logEvent(actionId: String, initLog: Any) {
        // The toJSONString/parseObject round trip turns the data class into a fastjson map of its
        // properties for AKLogger.
        UIHandler.runOnSubThread {
            AKLogger.event(
                "android_init",
                actionId,
                JSON.parseObject(JSON.toJSONString(initLog)) as Map<String, *>
            )
        }

    }

    /**
     * 错误初始化耗时事件
     */
    data class ErrorInitInfo(
        var traceId: String,
        var duration: Long,
        var errorCode: Int,
        var errMessage: String
    )

    /**
     * 初始化耗时事件
     */
    data class InitLogInfo(var traceId: String, var duration: Long, var timestamp: Long)

}
