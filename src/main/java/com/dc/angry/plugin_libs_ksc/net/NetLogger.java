/*
 * Network log of the gateway's HTTP calls, at the level KSLogInterceptor sets: NONE logs nothing,
 * HEADER the request and response lines with their headers, BODY and FULL also the bodies.
 */
package com.dc.angry.plugin_libs_ksc.net;

import android.util.Log;

import com.dc.angry.plugin_libs_ksc.interceptor.KSLogLevel;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class NetLogger {

    private static final String TAG = "KSNet";

    /**
     * Volatile so a level change made on one thread is seen by the OkHttp threads that log. The
     * default NONE is also what a null passed to setLevel falls back to.
     */
    private static volatile KSLogLevel level = KSLogLevel.NONE;

    public static void setLevel(KSLogLevel logLevel) {
        level = logLevel == null ? KSLogLevel.NONE : logLevel;
    }

    public static boolean isEnabled() {
        return level != KSLogLevel.NONE;
    }

    /**
     * Only BODY and FULL add bodies; HEADER gets method or code, URL and headers.
     */
    private static boolean withBody() {
        return level == KSLogLevel.BODY || level == KSLogLevel.FULL;
    }

    /**
     * The level is consulted here only for the body; the first line and headers are written
     * whenever this is called, so isEnabled is the check that covers NONE.
     */
    public static void logRequest(Request request) {
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        sb.append('\n').append(request.headers());
        if (withBody() && request.body() != null) {
            // The body is written into a fresh in-memory Buffer and decoded as UTF-8.
            // try-with-resources closes the buffer, and a read failure becomes a note in the log
            // line instead of an exception.
            try (Buffer buffer = new Buffer()) {
                request.body().writeTo(buffer);
                sb.append(buffer.readUtf8());
            } catch (IOException e) {
                sb.append("(body unreadable: ").append(e.getMessage()).append(')');
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static void logResponse(long tookMs, Response response) {
        StringBuilder sb = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        sb.append('\n').append(response.headers());
        if (withBody() && response.body() != null) {
            try {
                // peekBody reads a copy, so the caller can still consume the real body;
                // Long.MAX_VALUE sets no size cap on that copy.
                sb.append(response.peekBody(Long.MAX_VALUE).string());
            } catch (IOException e) {
                sb.append("(body unreadable: ").append(e.getMessage()).append(')');
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static void logError(Throwable throwable) {
        Log.d(TAG, "<-- HTTP FAILED: " + throwable);
    }
}
