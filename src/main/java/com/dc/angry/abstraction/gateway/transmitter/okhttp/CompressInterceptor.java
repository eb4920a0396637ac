/*
 * OkHttp interceptor that tells the gateway which compression it accepts, sends the request, then
 * unpacks the response body according to the server's Gw-Compress-Type header. Decompression goes
 * through an IDataProcessorService that is looked up on first use and kept in a field. Failed
 * responses and heartbeat responses skip decompression. A heartbeat not marked Traefik must carry
 * a Gw-Code header, or the call fails with IOException. A decompressed response gets a fresh
 * in-memory body, and the original response is closed.
 */
package com.dc.angry.abstraction.gateway.transmitter.okhttp;

import android.text.TextUtils;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.plugin_libs_ksc.interceptor.KSRequestTag;
import com.dc.angry.sdk_client.GatewayProtobuf;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class CompressInterceptor implements Interceptor {

    private boolean enableCompress() {
        return false;
    }

    /**
     * Found on first use and then kept; the lookup runs again only while it keeps returning null.
     */
    private IDataProcessorService mDataProcessorService;

    private IDataProcessorService getDataProcessorService() {
        if (mDataProcessorService == null) {
            mDataProcessorService = ServiceFinderProxy.findService(IDataProcessorService.class);
        }
        return mDataProcessorService;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final KSRequestTag tag = request.tag(KSRequestTag.class);
        Request.Builder builder = request.newBuilder();

        // 告知后台支持的压缩类型
        builder.header("Gw-Accept-Compress-Type", "zstd,gzip");

        // request
        if (enableCompress() && request.body() != null) {
            builder.header("Gw-Compress-Type", "zstd");
            try (Buffer buffer = new Buffer()) {
                request.body().writeTo(buffer);
                byte[] oldBufferByte = buffer.readByteArray();
                byte[] result = getDataProcessorService().compress(GatewayProtobuf.CompressType.ZSTD, oldBufferByte);
                builder.post(RequestBody.create(request.body().contentType(), result));
            } catch (Throwable e) {
                throw new IOException("gateway compressError: " + e.getMessage(), e);
            }
        } else {
            // Strips any compress-type header a caller may have set, so the server never sees a
            // compression claim for an uncompressed body.
            builder.removeHeader("Gw-Compress-Type");
        }

        // response
        Response response = chain.proceed(builder.build());
        // Non-2xx responses go back untouched before the heartbeat check, so callers see the
        // server's status and body as sent.
        if (!response.isSuccessful()) {
            return response;
        }

        // 忽略心跳
        // 去了traefik的心跳可以忽略，其他心跳需要有Gw-Code头
        if (tag != null && tag.isHeartbeat()) {
            if (!tag.isTraefik() && TextUtils.isEmpty(response.header("Gw-Code"))) {
                response.close();
                throw new IOException("heartbeat failed, nontraefik gateway missing gw-code.");
            }
            return response;
        }

        // body可能为空，目前是这样要兼容
        // 没有Gw-Compress-Type头时原样返回
        final ResponseBody body = response.body();
        if (body == null) {
            return response;
        }

        final String gzCompressType = response.header("Gw-Compress-Type");
        if (!TextUtils.isEmpty(gzCompressType)) {
            final Response.Builder newBuilder = response.newBuilder();
            final GatewayProtobuf.CompressType decompressType;
            //noinspection ConstantConditions
            switch (gzCompressType.toUpperCase(Locale.ROOT)) {
                case "GZIP":
                    decompressType = GatewayProtobuf.CompressType.GZIP;
                    break;
                case "ZSTD":
                    decompressType = GatewayProtobuf.CompressType.ZSTD;
                    break;
                case "NONE":
                    decompressType = GatewayProtobuf.CompressType.NONE_COMPRESS;
                    break;
                default:
                    response.close();
                    throw new IOException("gateway compress type: " + gzCompressType + ", is unsupported right now.");
            }
            try {
                // Reads the whole body into memory, which consumes the original body; that is why
                // the rebuilt response needs a new body made from the decompressed bytes.
                byte[] originBytes = body.bytes();
                byte[] decompressed = getDataProcessorService().decompress(decompressType, originBytes);
                newBuilder.body(ResponseBody.create(body.contentType(), decompressed));
                return newBuilder.build();
            } catch (Throwable e) {
                // The error message carries the trace-id header and the request URL to tie a
                // failure to a server trace; if building the URL fails, it stays empty rather than
                // hiding the real error.
                String traceId = response.header("trace-id");
                String url = "";
                try {
                    url = request.url().url().toString();
                } catch (Exception ex) {

                }

                throw new IOException("gateway decompressType: " + decompressType.name() + ", causeBy:\n" + e.getMessage() + "\n url:" + url + "\n traceId:" + traceId, e);
            } finally {
                // 关闭上游的连接资源
                try {
                    // Runs on success and on failure alike and releases the upstream connection;
                    // the returned response no longer needs it because its body is an in-memory
                    // copy.
                    response.close();
                } catch (Throwable ignore) {

                }
            }
        } else {
            return response;
        }
    }
}
