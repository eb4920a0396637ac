/*
 * Fetches the remote sign list through GatewayClient and waits for it on the calling thread.
 * getRemoteKeys configures the shared client and posts the platform, game id and app key as UTF-8
 * JSON. It then polls every 10 ms until the callback fills a RemoteKeyHolder created for that
 * call. Failures and empty answers both come back as "[]".
 */
package com.dc.angry.plugin_libs_ksc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.plugin_libs_ksc.gateway.GatewayClient;
import com.dc.angry.plugin_libs_ksc.gateway.NetCallback;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此方法只支持android，会堵塞线程，需要放在子线程里执行
 */
public class KSRemoteKeyReceiver {

    public final String logTag = "KSLogger";

    /**
     * keys is written before ready is set, so a thread that sees ready also sees keys.
     */
    public static class RemoteKeyHolder {
        public final AtomicBoolean ready = new AtomicBoolean(false);
        public String keys;

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
            this.ready.set(true);
        }

        public boolean isReady() {
            return this.ready.get();
        }

        public boolean isKeysEmpty() {
            return TextUtils.isEmpty(this.keys);
        }
    }

    public String getRemoteKeys(Context context, String wiring, boolean verbose) {
        final RemoteKeyHolder holder = new RemoteKeyHolder();

        IKSNetClient httpClient = GatewayClient.instance;

        // The shared client is reconfigured on every call, and each configure appends its hosts to
        // wirings again.
        httpClient.configure(wiring, verbose);

        String reqPath = "remote-config/sdk/remote/getConfig";

        // Without a gateway key, the path loses its remote-config prefix and that name moves to
        // the Api-Gateway-Path header.
        if (httpClient.isKeyMissing()) {
            reqPath = "sdk/remote/getConfig";
        }

        byte[] plainTextData = new JSONObject() {{
            put("platform", KSNetPlatform.ANDROID);
            put("game", httpClient.getGameId());
            put("app_key", httpClient.getAppKey());
        }}.toJSONString().getBytes(Charset.forName("UTF-8"));

        Pair<String, String>[] headers = null;

        if (httpClient.isKeyMissing()) {
            headers = new Pair[]{
                    new Pair("Api-Gateway-Path", "remote-config")
            };
        }

        httpClient.post2(reqPath, plainTextData, headers, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                holder.setKeys(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (verbose) {
                    Log.w(logTag, "get wlist failed, code: " + code + ", msg: " + msg);
                }
                holder.setKeys(null);
            }
        });

        // The wait ends only when the callback runs, and interrupts are ignored. With NO_WIRING
        // the callback has already run inside post2, so the loop exits at once.
        while (!holder.isReady()) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException ignored) {

            }
        }

        // A null from onError and an empty sign string both become "[]".
        return holder.isKeysEmpty() ? "[]" : holder.getKeys();
    }

}
