/*
 * Posts JSON bodies to gateway hosts over OkHttp and turns each reply into a NetCallback result.
 * configure must run first: it parses the wiring JSON into gatewayInfo, collects HTTPS and DCDN
 * hosts into wirings, and builds httpClient. post2 sends to currentWiring when one is remembered,
 * otherwise to every host at once, and a shared AtomicBoolean lets only the first reply reach the
 * callback. Any reply makes its host currentWiring and a socket timeout clears it, so later posts
 * follow the last host that answered.
 */
package com.dc.angry.plugin_libs_ksc.gateway;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_libs_ksc.IKSNetClient;
import com.dc.angry.plugin_libs_ksc.entities.GatewayInfo;
import com.dc.angry.plugin_libs_ksc.entities.Route;
import com.dc.angry.plugin_libs_ksc.entities.RouteHolder;
import com.dc.angry.plugin_libs_ksc.entities.Wiring;
import com.dc.angry.plugin_libs_ksc.entities.WiringContainer;
import com.dc.angry.plugin_libs_ksc.interceptor.KSInterceptor;
import com.dc.angry.plugin_libs_ksc.interceptor.KSLogInterceptor;
import com.dc.angry.plugin_libs_ksc.interceptor.KSLogLevel;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GatewayClient implements IKSNetClient {

    public static IKSNetClient instance = new GatewayClient();
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();
    /**
     * configure appends to this list and never clears it, so a second configure call repeats
     * hosts.
     */
    public final List<Wiring> wirings = new ArrayList<>();

    public OkHttpClient httpClient;

    public GatewayInfo gatewayInfo;

    /**
     * 是否缺失 gwKey，在 configure 中设置
     */
    public boolean keyMissing;

    /**
     * Null means post2 must fan out to every host in wirings.
     */
    public Wiring currentWiring;

    public String getGameId() {
        return gatewayInfo == null ? "" : gatewayInfo.gameId;
    }

    /**
     * Results from either OkHttp callback pass through runOnce, using the onceMark shared by the
     * whole post2 call.
     */
    public final void postToWiring(final Wiring wiring, String path, byte[] data, Pair<String, String>[] headers, AtomicBoolean onceMark, final NetCallback callback) {
        String endpoint = wiring.default_host;

        // A host without a scheme gets the https prefix. Unless it already has a colon followed by
        // digits, the wiring's port is also added: host h1 with port 8443 gains :8443, while
        // h1:9000 is kept as it is.
        if (!endpoint.startsWith("http")) {
            endpoint = "https://" + endpoint + (endpoint.matches(".*:[0-9]+?.*") ? "" : (":" + wiring.default_port));
        }

        endpoint += ((endpoint.endsWith("/")) ? "" : "/") + path;

        RequestBody reqBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), data);

        // The nonce is 32 random alphanumerics, an @ and the current epoch milliseconds, so each
        // request carries a new value.
        Request.Builder reqBuilder = new Request.Builder()
                .header("Gw-Nonce", generateNonce() + "@" + System.currentTimeMillis())
                .url(endpoint)
                .post(reqBody);

        if (headers != null) {
            for (Pair<String, String> pair : headers) {
                // Pairs with a null or empty value are skipped, and header() replaces any earlier
                // value of the same name, including Gw-Nonce.
                if (!TextUtils.isEmpty(pair.second)) {
                    reqBuilder.header(pair.first, pair.second);
                }
            }
        }

        Request requestOk = reqBuilder.build();

        httpClient.newCall(requestOk).enqueue(new Callback() {

            private void handleFailure(final IOException e, Wiring wiring, final NetCallback callback) {
                // A timeout drops the remembered host only while it is still this one, so it never
                // undoes a newer choice.
                if (e instanceof SocketTimeoutException) {
                    if (currentWiring == wiring) {
                        currentWiring = null;
                    }
                }

                // Every IOException, timeout or not, is reported as REQUEST_TIMEOUT with the
                // exception message.
                callback.onError(NetCallback.ErrorCodes.REQUEST_TIMEOUT, e.getMessage());
            }

            private void handleResponse(Wiring wiring, final Response response, final NetCallback callback) {
                // Any HTTP reply, even an error status, makes this the preferred host.
                if (currentWiring != wiring) {
                    currentWiring = wiring;
                }

                int respCode = response.code();
                String gwNote = response.headers().get("Gw-Info");

                // A non-2xx status reports the HTTP code, with the Gw-Info header as the message
                // when present.
                if (!response.isSuccessful()) {
                    callback.onError(respCode, gwNote == null ? response.message() : gwNote);
                    return;
                }

                String gwCode = response.headers().get("Gw-Code");
                // A missing Gw-Code counts as success; any value other than "1" is parsed as the
                // error code.
                if (gwCode != null && !gwCode.equals("1")) {
                    callback.onError(Integer.parseInt(gwCode), gwNote);
                    return;
                }

                // Success carries only the signs array, re-serialised, from the JSON string at
                // data.configs. A missing, empty or "null" configs value, or any parse failure,
                // still calls onSuccess, with an empty string.
                String sign = "";
                if (response.body() != null) {
                    try {
                        String body = response.body().string();
                        JSONObject bodyJson = JSON.parseObject(body);
                        JSONObject dataJson = bodyJson.getJSONObject("data");
                        String data = dataJson.getString("configs");

                        if (!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("null")) {
                            JSONObject configsJson = JSON.parseObject(data);
                            sign = configsJson.getJSONArray("signs").toJSONString();
                        }
                    } catch (Exception ignore) {
                        sign = "";
                    }
                }
                callback.onSuccess(sign);
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnce(onceMark, () -> handleFailure(e, wiring, callback));
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    runOnce(onceMark, () -> handleResponse(wiring, response, callback));
                } finally {
                    response.close();
                }
            }

        });
    }

    @Override
    public void configure(String wiring, boolean verbose) {
        gatewayInfo = JSON.parseObject(wiring, GatewayInfo.class);

        // routes is itself a JSON string, so it is parsed a second time into RouteHolder.
        RouteHolder holder = JSON.parseObject(gatewayInfo.routes, RouteHolder.class);

        // A null or empty gwKey sends KSRemoteKeyReceiver to the keyless path and header.
        keyMissing = TextUtils.isEmpty(gatewayInfo.gwKey);

        for(int i = 0; holder != null && i < holder.gateway_config.size(); i++) {
            Route route = holder.gateway_config.get(i);
            for(int j = 0; route.routeList != null && j < route.routeList.size(); j++) {
                WiringContainer container = route.routeList.get(j);
                // Containers using DCRPC or WEBSOCKET, and containers without a host list, add
                // nothing.
                if (container.protocol.equals(Protocol.HTTPS.name()) || container.protocol.equals(Protocol.DCDN.name())) {
                    if (container.hostList != null) {
                        wirings.addAll(container.hostList);
                    }
                }
            }
        }

        KSInterceptor interceptor = new KSInterceptor().addHeader(!keyMissing, "Gw-Key", gatewayInfo.gwKey);

        KSLogInterceptor logInterceptor = new KSLogInterceptor();
        logInterceptor.setLogLevel(verbose ? KSLogLevel.FULL : KSLogLevel.NONE);

        // Connect, read, write and the whole call are each capped at 10 seconds.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(logInterceptor)
                .addInterceptor(interceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .callTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void post2(String path, byte[] data, Pair<String, String>[] headers, NetCallback callback) {
        // With no hosts, including before configure, the callback fails at once on the calling
        // thread with NO_WIRING.
        if (wirings.size() == 0) {
            callback.onError(NetCallback.ErrorCodes.NO_WIRING, "no wiring configured, please check!");
            return;
        }

        AtomicBoolean notifyMark = new AtomicBoolean(false);
        Wiring wiring = currentWiring;

        if (wiring != null) {
            postToWiring(wiring, path, data, headers, notifyMark, callback);
        } else {
            // In a fan-out, the first host to finish, whether it fails or succeeds, decides the
            // result, and later replies are dropped.
            for (Wiring w : wirings) {
                postToWiring(w, path, data, headers, notifyMark, callback);
            }
        }
    }

    /**
     * Only the first call with a given mark runs its callback; later calls return without doing
     * anything.
     */
    public final void runOnce(AtomicBoolean onceMark, Runnable cb) {
        if (onceMark.compareAndSet(false, true)) {
            cb.run();
        }
    }

    @Override
    public boolean isKeyMissing() {
        return keyMissing;
    }

    @Override
    public String getAppKey() {
        return gatewayInfo == null ? "" : gatewayInfo.appKey;
    }

    /**
     * Each of the 32 characters is drawn uniformly from the 62 letters and digits using
     * SecureRandom.
     */
    public final String generateNonce() {
        char[] chars = new char[32];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(NONCE_RANDOM.nextInt(62));
        }
        return new String(chars);
    }

}
