/*
 * Declares a logging interface. The lm overloads take arguments, optionally with a tag and a P
 * priority. d, i, w and e each accept either a message with varargs or a Func0 that returns a
 * message and an optional argument array. Two toggles set debug mode and system-format output.
 */
package com.dc.angry.utils.log.api

import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2

interface ILogger {

    /**
     * 优先级
     */
    enum class P {
        v,
        d,
        i,
        w,
        e
    }

    /**
     * 封参数
     */
    fun lm(vararg obj: Any?)

    /**
     * 封TAG 参数
     */
    fun lm(msg: String, vararg obj: Any?)

    /**
     * 封优先级, TAG, 参数
     */
    fun lm(priority: P, msg: String, vararg obj: Any?)

    /**
     * Debug
     */
    fun d(msg: String, vararg obj: Any?)

    /**
     * Debug
     */
    fun d(arg: Func0<Tuple2<String, Array<Any>?>>)

    /**
     * Info
     */
    fun i(msg: String, vararg obj: Any?)


    /**
     * Info,
     */
    fun i(arg: Func0<Tuple2<String, Array<Any>?>>)

    /**
     * Warn
     */
    fun w(msg: String, vararg obj: Any?)

    /**
     * Warn
     */
    fun w(arg: Func0<Tuple2<String, Array<Any>?>>)

    fun e(msg: String, vararg obj: Any?)
    /**
     * The Func0 overloads take a Tuple2 of the message and a nullable argument array, produced
     * only when an implementation calls the function.
     */
    fun e(arg: Func0<Tuple2<String, Array<Any>?>>)

    /**
     * 日志开关一般跟debug模式开关相关
     */
    fun toggleDebugMode(toDebug: Boolean)
    /**
     * Reads back the state last set through toggleDebugMode.
     */
    fun isDebugMode(): Boolean

    /**
     * 日志开关，是否以系统标准形式输出,使用原生
     */
    fun toggleSystemLog(toSystemLog: Boolean)
}
