/*
 * OkHttp interceptor that stamps configured headers onto each request and, when Gw-Encrypt-Type is
 * chacha20, passes bodies through KSecureValidation.GET().flip. Outgoing, the flipped bytes
 * replace the body and the KSNetMeta ct value goes out as Gw-Encrypt-Timestamp. Incoming, that
 * header seeds the KSNetMeta for the reply. A nonzero state at either step aborts the call with a
 * KSException.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

import android.text.TextUtils;

import com.dc.angry.plugin_libs_ksc.KSNetMeta;
import com.dc.angry.plugin_libs_ksc.KSecureValidation;
import com.dc.angry.plugin_libs_ksc.net.KSException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class KSInterceptor implements Interceptor {
    /**
     * Headers applied to every request; a later addHeader call with the same key replaces the
     * earlier value.
     */
    public final Map<String, String> headers;

    public KSInterceptor() {
        headers = new HashMap<>();
    }

    private boolean hasCryptFlag(Headers headers) {
        String crypto = headers.get("Gw-Encrypt-Type");
        return crypto != null && crypto.equalsIgnoreCase("chacha20");
    }

    public KSInterceptor addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public KSInterceptor addHeader(boolean running, String key, String value) {
        if (running) {
            return addHeader(key, value);
        }
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        byte[] bytes;
        int code;
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // TextUtils.isEmpty covers both null and empty values, so such a key can stay in the
            // map without being sent.
            if (TextUtils.isEmpty(header.getValue())) {
                continue;
            }
            // header() replaces any same-named header already on the request rather than adding a
            // second one.
            builder.header(header.getKey(), header.getValue());
        }
        //请求加密
        if (hasCryptFlag(request.headers())) {
            // This only runs when the original request headers carry the flag, not the headers
            // added from the map above.
            RequestBody body = chain.request().body();
            try (Buffer buffer = new Buffer()) {
                assert body != null;
                body.writeTo(buffer);
                bytes = buffer.readByteArray();
                KSNetMeta netMeta = new KSNetMeta(bytes);
                KSecureValidation.GET().flip(netMeta);
                code = netMeta.state;
                // State 0 is the only success value; any other state becomes the exception code.
                if (code != 0) {
                    throw new KSException(code, "ksc encrypt error, code:" + code);
                }

                builder.header("Gw-Encrypt-Timestamp", String.valueOf(netMeta.ct));
                // Rebuilds the body as a POST with the same content type and the flipped bytes.
                builder.post(RequestBody.create(body.contentType(), netMeta.dt));
            }
        }

        Response response = chain.proceed(builder.build());
        if (response.body() == null) {
            return response;
        }

        //判断返回值是否加密
        Response.Builder responseBuilder;
        // The reply is flipped only when its own headers carry the chacha20 flag; otherwise it
        // passes through unchanged.
        if (hasCryptFlag(response.headers())) {
            bytes = response.body().bytes();
            //判断header中是否包含时间戳
            String header = response.header("Gw-Encrypt-Timestamp");
            // A flagged reply must carry Gw-Encrypt-Timestamp; if it is absent the call fails with
            // code 12002.
            if (header == null) {
                throw new KSException(12002, "ksc decrypt error, timestamp not in header");
            }
            KSNetMeta netMeta = new KSNetMeta(bytes, Long.parseLong(header));
            KSecureValidation.GET().flip(netMeta);
            code = netMeta.state;
            if (code != 0) {
                throw new KSException(code, "ksc decrypt error, code:" + code);
            }
            // bytes() has already consumed the original body, so the returned response gets a new
            // body built from the flipped dt bytes.
            responseBuilder = response.newBuilder();
            response.close();
            responseBuilder.body(ResponseBody.create(response.body().contentType(), netMeta.dt));
            return responseBuilder.build();
        }

        return response;
    }
}
