/*
 * Logs each request, and its response with the elapsed milliseconds, when NetLogger is enabled. It
 * returns a rebuilt response whose body is held in memory in place of the original.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

import com.dc.angry.plugin_libs_ksc.net.NetLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 此 拦截器 用于
 * 方便调试与查看网络
 */
public class KSLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        KSRequestTag requestTag = request.tag(KSRequestTag.class);

        // Timing starts before the request is logged, so the logged duration includes that
        // logging.
        final long start = System.nanoTime();
        if (NetLogger.isEnabled()) {
            NetLogger.logRequest(request);
        }
        Response response = chain.proceed(request);
        try {
            Response.Builder builder = response.newBuilder();
            final ResponseBody body = response.body();

            Response build;
            // Null, zero-length and heartbeat bodies become an empty application/json body. An
            // unknown length of -1 is not 0, so it takes the buffering branch.
            if (body == null
                    || body.contentLength() == 0L
                    || (requestTag != null && requestTag.isHeartbeat())) {
                builder.body(ResponseBody.create(MediaType.parse("application/json"), new byte[0]));
                build = builder.build();
            } else {
                builder.body(ResponseBody.create(body.contentType(), body.bytes()));
                build = builder.build();
            }
            if (NetLogger.isEnabled()) {
                NetLogger.logResponse(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start), build);
            }
            // The original is closed once its bytes have been copied into the replacement.
            response.close();
            return build;
        } catch (Throwable throwable) {
            if (NetLogger.isEnabled()) {
                NetLogger.logError(throwable);
            }
            ResponseBody original = response.body();
            if (original != null) {
                original.close();
            }
            if (throwable instanceof IOException) {
                throw (IOException) throwable;
            }
            throw new IOException(throwable);
        }
    }

    /**
     * Delegates to a static NetLogger call, so the level is not stored per interceptor instance.
     */
    public void setLogLevel(KSLogLevel level) {
        NetLogger.setLevel(level);
    }
}
