/*
 * Wraps calls that may throw so callers get a fallback value instead: the exception's message,
 * null, or a second supplier's result. One shared static flag, starting from Agl.isDebugMode() and
 * switchable at runtime, decides whether caught exceptions print their stack traces. The class
 * also turns a throwable into full stack-trace text, a shortened first-lines form for logs, or a
 * one-line class-and-message form.
 */
package com.dc.angry.utils.common;

import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.utils.log.Agl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class ExHandleUtils {

    /**
     * Every wrapper below reads this flag, so toggling it changes the behaviour of all later calls
     * in the process.
     */
    private static boolean enableTrace = Agl.isDebugMode();

    public static void turnOnTraceMsg() {
        enableTrace = true;
    }

    public static void turnOffTraceMsg() {
        enableTrace = false;
    }

    /**
     * 处理外部调用, 有返回值, 返回Object
     *
     * @param func0 调用
     * @return 返回Object，异常时返回异常信息
     */
    public static Object xCall(Func0<Object> func0) {
        try {
            return func0.call();
        } catch (Exception e) {
            if (enableTrace) {
                e.printStackTrace();
            }
            // On failure the message becomes the result, and getMessage() may itself be null.
            return e.getMessage();
        }
    }

    public static <T> T xNullCall(Func0<T> func0) {
        try {
            return func0.call();
        } catch (Exception e) {
            if (enableTrace) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static <T> T xCall(Func0<T> func0, Func0<T> func1) {
        try {
            return func0.call();
        } catch (Exception e) {
            if (enableTrace) {
                e.printStackTrace();
            }
            // The fallback runs outside the try, so an exception thrown by func1 reaches the
            // caller.
            return func1.call();
        }
    }

    /**
     * 获取异常的前部分信息，用于日志
     *
     * @param throwable 异常
     * @param nLine     获取的行数
     * @return 前nLine行信息
     */
    public static String exMsg(Throwable throwable, int nLine) {
        String str = exMsg(throwable);
        StringBuilder sb = new StringBuilder();
        StringReader sr = new StringReader(str);
        BufferedReader bf = new BufferedReader(sr);
        // Copies at most nLine lines, each ending in tab and newline. For example, with nLine 2
        // and trace "A\nB\nC" the result is "A\t\nB\t\n\n". If nLine is 0 or less, only "\n" is
        // returned.
        for (int i = 0; i < nLine; i++) {
            try {
                String line = bf.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append('\t');
                sb.append('\n');
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            sr.close();
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sb.append('\n');
        return sb.toString();
    }

    public static String exMsg(final Throwable throwable) {
        if (throwable == null) return "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.close();
        String s = sw.toString();
        // Only one trailing "\n" is removed, so a trace ending in "\r\n" keeps its "\r".
        if (s.endsWith("\n")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 获取异常的简单信息
     *
     * @return 异常简单信息
     */
    public static String simpleMsg(final Throwable throwable) {
        // Unlike exMsg, a null throwable throws here. getCanonicalName() is null for anonymous or
        // local classes, so the text then starts with "null".
        StringBuilder sb = new StringBuilder();
        sb.append(throwable.getClass().getCanonicalName());
        sb.append(" : ").append(throwable.getMessage());
        return sb.toString();
    }
}
