/*
 * Contract for the gateway client: call configure with the wiring JSON first, then read the parsed
 * ids and key state or post bodies whose results arrive on a NetCallback.
 */
package com.dc.angry.plugin_libs_ksc;

import android.util.Pair;

import com.dc.angry.plugin_libs_ksc.gateway.NetCallback;

public interface IKSNetClient {

    /**
     * Header names, plus one header value, for marking an encrypted payload.
     */
    String HEADER_ENCRYPT_TYPE = "Gw-Encrypt-Type";

    String HEADER_ENCRYPT_TYPE_CHACHA20 = "chacha20";

    String HEADER_ENCRYPT_TIMESTAMP = "Gw-Encrypt-Timestamp";

    /**
     * 获取游戏ID
     */
    String getGameId();

    /**
     * 配置SDK
     */
    void configure(String wiring, boolean verbose);

    /**
     * 向SDK请求
     *
     * @param headers  附加头部信息，如无则传入null即可
     * @param callback 回调
     */
    void post2(String path, byte[] data, Pair<String, String>[] headers, NetCallback callback);

    /**
     * 该判断是在执行过 configure 函数后才执行
     */
    boolean isKeyMissing();

    /**
     * 获取 AppKey
     *
     * @return appKey
     */
    String getAppKey();

}
