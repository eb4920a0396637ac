/*
 * Routes every ILogger call to one of two priority-keyed tables of actions, one writing formatted
 * text to android.util.Log and one forwarding to the orhanobut Logger set up in init. Each public
 * method looks up its action through getLogAction, which picks the table from isSystemLog. It runs
 * the lookup inside call, which does nothing unless debug mode is on and catches any thrown error.
 * The toggle methods change the two flags that steer this path between calls.
 */
package com.dc.angry.utils.log

import android.util.Log
import android.util.SparseArray
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action2
import com.dc.angry.base.arch.func.Func0
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.utils.log.api.ILogger
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class ConsoleLog : ILogger {

    private val TAG = "SDK-B-Z-S: "


    /**
     * Key 0 holds the android.util.Log actions and key 1 the Logger actions. Both are filled in
     * init and read only by _getLogger.
     */
    private val loggerMap = SparseArray<Map<ILogger.P, Action2<String, Array<out Any?>?>>>()

    /**
     * 是否使用系统日志，默认采用Logger
     */
    private var isSystemLog: Boolean = false
    /**
     * Gates all output in call and the caller prefix in getClassName. It starts false, so nothing
     * is logged until toggleDebugMode(true).
     */
    private var debugMode = false


    /**
     * Formats only when args has at least one element, so ("x=%d", [3]) gives "x=3" while null or
     * empty args leave "x=%d" untouched. A format mismatch throws, and call catches it.
     */
    private fun createMessage(message: String, args: Array<out Any?>?): String {
        var targetMessage = message
        if (args != null && args.isNotEmpty()) {
            targetMessage = String.format(message, *args)
        }
        return targetMessage
    }

    init {
        // Shows one stack frame after an offset of 9 and no thread info, and uses the same TAG as
        // the system path.
        val mFormatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(1)
                .methodOffset(9).tag(TAG).build()
        val adapter = AndroidLogAdapter(mFormatStrategy)
        Logger.addLogAdapter(adapter)

        val systemLoggerMap: Map<ILogger.P, Action2<String, Array<out Any?>?>> = mapOf<ILogger.P, Action2<String, Array<out Any?>?>>(
                ILogger.P.d to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    Log.d(TAG, createMessage(msg, obj))
                },
                ILogger.P.e to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    Log.e(TAG, createMessage(msg, obj))
                },
                ILogger.P.i to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    Log.i(TAG, createMessage(msg, obj))
                },
                ILogger.P.v to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    Log.v(TAG, createMessage(msg, obj))
                },
                ILogger.P.w to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    Log.w(TAG, createMessage(msg, obj))
                }
        )
        // Key 0 is chosen by _getLogger only when isSystemLog is true.
        loggerMap.put(0, systemLoggerMap)


        val loggerPrettyMap: Map<ILogger.P, Action2<String, Array<out Any?>?>> = mapOf(
                ILogger.P.d to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    if (obj != null) {
                        // A null array goes to the single-argument overload instead of being
                        // spread.
                        Logger.d(msg, *obj)
                    } else {
                        Logger.d(msg)
                    }
                },
                ILogger.P.e to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    if (obj != null) {
                        Logger.e(msg, *obj)
                    } else {
                        Logger.e(msg)
                    }
                },
                ILogger.P.i to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    if (obj != null) {
                        Logger.i(msg, *obj)
                    } else {
                        Logger.i(msg)
                    }
                },
                ILogger.P.v to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    if (obj != null) {
                        Logger.v(msg, *obj)
                    } else {
                        Logger.v(msg)
                    }
                },
                ILogger.P.w to Action2<String, Array<out Any?>?> { msg: String, obj: Array<out Any?>? ->
                    if (obj != null) {
                        Logger.w(msg, *obj)
                    } else {
                        Logger.w(msg)
                    }
                }
        )
        // Key 1 is the default, because isSystemLog starts false.
        loggerMap.put(1, loggerPrettyMap)
    }

    override fun toggleSystemLog(toSystemLog: Boolean) {
        isSystemLog = toSystemLog
    }

    override fun toggleDebugMode(toDebug: Boolean) {
        debugMode = toDebug
    }

    override fun isDebugMode() = debugMode

    private fun getClassName(): String {
        if (!debugMode) {
            return ""
        }
        // The fixed index 5 depends on how deeply this call is nested, so adding or removing a
        // wrapper frame changes which frame gets named.
        val traces = Thread.currentThread().stackTrace
        if (traces.size > 5) {
            val classTrace = traces[5]
            // Strips the extension, so "Foo.kt" becomes "[Foo]". A frame with no file name gives
            // "[null]".
            return "[${classTrace?.fileName?.replace("(\\.java|\\.kt)".toRegex(), "")}]"
        }
        // Used for stacks too shallow to reach index 5.
        return "[${this.javaClass.simpleName}]"
    }

    override fun lm(vararg obj: Any?) {
        // Each argument is appended via its string form, so ("a", 1, null) logs "a1null". Args are
        // then passed as null, so no formatting happens.
        val builder = StringBuilder()
        obj.forEach {
            builder.append(it)
        }
        call { getLogAction(ILogger.P.d).call("${getClassName()}$builder", null) }
    }

    override fun lm(msg: String, vararg obj: Any?) {
        // The caller prefix goes before msg, and the format args are applied to the whole prefixed
        // string.
        call { getLogAction(ILogger.P.d).call("${getClassName()}$msg", obj) }
    }

    override fun lm(priority: ILogger.P, msg: String, vararg obj: Any?) {
        call { getLogAction(priority).call("${getClassName()}$msg", obj) }
    }

    /**
     * Unlike lm, these overloads add no caller prefix.
     */
    override fun d(msg: String, vararg obj: Any?) {
        call { getLogAction(ILogger.P.d).call(msg, obj) }
    }

    override fun i(msg: String, vararg obj: Any?) {
        call { getLogAction(ILogger.P.i).call(msg, obj) }
    }

    override fun w(msg: String, vararg obj: Any?) {
        call { getLogAction(ILogger.P.w).call(msg, obj) }
    }

    override fun e(msg: String, vararg obj: Any?) {
        call { getLogAction(ILogger.P.e).call(msg, obj) }
    }

    /**
     * The supplier is invoked only inside call, so the message is never built while debug mode is
     * off.
     */
    override fun d(arg: Func0<Tuple2<String, Array<Any>?>>) {
        call {
            arg.argStruct().apply {
                getLogAction(ILogger.P.d).call(item1, item2)
            }
        }
    }

    override fun i(arg: Func0<Tuple2<String, Array<Any>?>>) {
        call {
            arg.argStruct().apply {
                getLogAction(ILogger.P.i).call(item1, item2)
            }
        }
    }

    override fun w(arg: Func0<Tuple2<String, Array<Any>?>>) {
        call {
            arg.argStruct().apply {
                getLogAction(ILogger.P.w).call(item1, item2)
            }
        }
    }

    override fun e(arg: Func0<Tuple2<String, Array<Any>?>>) {
        call {
            arg.argStruct().apply {
                getLogAction(ILogger.P.e).call(item1, item2)
            }
        }
    }


    /**
     * A null array becomes an empty one. On the system path that means no formatting; on the
     * Logger path it takes the spread overload with zero arguments.
     */
    private fun Func0<Tuple2<String, Array<Any>?>>.argStruct(): Tuple2<String, out Array<out Any?>?> {
        return this.call().apply {
            if (item2 == null) {
                return Tuple2(item1, arrayOf())
            }
        }
    }


    private fun call(action: Action0) {
        if (!debugMode) {
            return
        }
        try {
            // Errors from formatting, lookup or the supplier are printed here instead of reaching
            // the caller.
            action.call()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun _getLogger() = loggerMap.get(if (isSystemLog) 0 else 1)

    /**
     * getValue throws for a priority missing from the table. Both tables hold d, e, i, v and w.
     */
    private fun getLogAction(level: ILogger.P) = _getLogger().getValue(level)
}
