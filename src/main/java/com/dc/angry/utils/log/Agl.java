/*
 * Static logging entry points that forward every call to one ConsoleLog instance through the
 * ILogger interface. String messages are wrapped with String.valueOf, so a null message arrives as
 * the text "null". The logger decides whether debug output is enabled, and dLazy asks it first so
 * that its supplier runs only in debug mode.
 */
package com.dc.angry.utils.log;

import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.tuple.Tuple2;
import com.dc.angry.utils.log.api.ILogger;

/**
 * SDK 日志门面，输出交给 ConsoleLog；只在 debug 模式下输出
 */
public class Agl {

    private static final ILogger LOGGER = new ConsoleLog();

    private Agl() {
    }

    public static boolean isDebugMode() {
        return LOGGER.isDebugMode();
    }

    public static void lm(Object... obj) {
        LOGGER.lm(obj);
    }

    public static void lm(String msg, Object... obj) {
        LOGGER.lm(String.valueOf(msg), obj);
    }

    public static void d(String msg, Object... obj) {
        LOGGER.d(String.valueOf(msg), obj);
    }

    public static void i(String msg, Object... obj) {
        LOGGER.i(String.valueOf(msg), obj);
    }

    public static void w(String msg, Object... obj) {
        LOGGER.w(String.valueOf(msg), obj);
    }

    public static void e(String msg, Object... obj) {
        LOGGER.e(String.valueOf(msg), obj);
    }

    /**
     * 消息和参数在输出时才生成
     */
    @SuppressWarnings("unchecked")
    public static void d(Func0<? extends Tuple2<String, ? extends Object[]>> arg) {
        // The raw Func0 cast hands the supplier to the logger's untyped overload; the tuple
        // carries the message and its arguments.
        LOGGER.d((Func0) arg);
    }

    @SuppressWarnings("unchecked")
    public static void e(Func0<? extends Tuple2<String, ? extends Object[]>> arg) {
        LOGGER.e((Func0) arg);
    }

    /**
     * 消息在输出时才生成
     */
    public static void dLazy(Func0<String> msg) {
        // Checks the mode before calling the supplier, so in non-debug mode the message is never
        // built.
        if (!isDebugMode()) {
            return;
        }
        // String.valueOf turns a null result from the supplier into "null" rather than passing
        // null on.
        LOGGER.d(String.valueOf(msg.call()));
    }
}
