/*
 * Holds one process-wide flag that says whether gateway network traffic must be protected. Call
 * loadRemoteConfigFromLocal to seed the flag from preferences. loadRemoteConfigFromServer then
 * posts platform, game and app key to a remote-config endpoint. On a successful reply that carries
 * configs.enbenc, it updates the flag and persists it under the same preference key. Every failure
 * path only logs and leaves the flag as it was.
 */
package com.dc.angry.abstraction.compat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.CommonCodeLikeData;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_libs_ksc.KSNetPlatform;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

public class RemoteCompatUtil {

    /**
     * Defaults to false until a local or server load sets it; it is static, so all callers share
     * one value.
     */
    private static boolean sMustProtectNetwork = false;

    private RemoteCompatUtil() {}

    /**
     * 网络协议栈是否必须被加密
     *
     * */
    public static boolean mustProtectNetwork() {
        return sMustProtectNetwork;
    }

    /**
     * 从本地缓存中填充 remote 数据。
     *
     * */
    public static void loadRemoteConfigFromLocal() {
        // The default false applies when nothing has been persisted yet, for example on first
        // launch.
        sMustProtectNetwork = PreferManager.get("mustGatewayNetworkBeProtected", false);
    }

    /**
     * 从服务端获取 remote 数据。
     *
     * */
    public static synchronized void loadRemoteConfigFromServer(String appKey, String appId) {

        // Both the external and inner views of the gateway are needed, so the method returns
        // without any request or log if either is missing.
        IGatewayService service = ServiceFinderProxy.findService(IGatewayService.class);
        IGatewayInnerService innerService = (IGatewayInnerService) ServiceFinderProxy.revertService(service);
        if(service ==  null || innerService == null){
            return;
        }

        IBaseGatewayService.GatewayRequestInfo requestInfo = new IBaseGatewayService.GatewayRequestInfo();

        // With a Traefik-style gateway the target service is named in the Api-Gateway-Path header
        // and servicePath stays empty; otherwise the service name goes into servicePath. The HTTP
        // path is the same in both cases.
        if (innerService.isTraefikGateway()) {

            requestInfo.servicePath = "";
            requestInfo.httpPath = "sdk/remote/getConfig";
            requestInfo.header.put("Api-Gateway-Path", "remote-config");

        } else {

            requestInfo.servicePath = "remote-config";
            requestInfo.httpPath = "sdk/remote/getConfig";

        }

        JSONObject bodyMap = new JSONObject();
        bodyMap.put("platform", KSNetPlatform.ANDROID);
        bodyMap.put("game", appId);
        bodyMap.put("app_key", appKey);

        requestInfo.setBody(bodyMap.toJSONString());

        service.distribute(requestInfo).await(new Tasker.StubAwait<IBaseGatewayService.GatewayRespondInfo>() {

            @Override
            public void onSuccess(IBaseGatewayService.GatewayRespondInfo data) {

                // An empty body is treated as a failure and logged, so the flag is kept.
                if(!TextUtils.isEmpty(data.body)){

                    CommonCodeLikeData response = JSON.parseObject(data.body, CommonCodeLikeData.class);
                    if(response != null && response.isSuccess()){

                        JSONObject jsonObject = response.getData();

                        Boolean needProtectNetwork = null;

                        // 本协议栈信息下发
                        String configs = jsonObject.getString("configs");
                        // The literal string "null" is also treated as no configs, so a serialized
                        // null does not reach parseObject.
                        if(!TextUtils.isEmpty(configs) && !configs.equalsIgnoreCase("null")){
                            JSONObject configsJO = JSON.parseObject(configs);
                            // getBoolean yields null when enbenc is absent, and the null blocks
                            // the update below.
                            needProtectNetwork = configsJO.getBoolean("enbenc");
                        }

                        // Preferences are written only when the server value exists and differs
                        // from the current flag. A missing enbenc also falls into the "same as
                        // local" log branch.
                        if(needProtectNetwork != null && sMustProtectNetwork != needProtectNetwork){
                            sMustProtectNetwork = needProtectNetwork;
                            PreferManager.set("mustGatewayNetworkBeProtected", sMustProtectNetwork);
                        } else {
                            Agl.d("remote config is same as local info.");
                        }

                    } else {
                        Agl.e("get remote config info failed, cause: %s.",
                                response != null ? response.getInfo() : "parse body failed.");
                    }
                }else {
                    Agl.e("get remote config info failed, cause body empty.");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Transport errors only log the message; the cached flag stays in effect.
                Agl.e("get remote config info failed, cause: %s.", t.getMessage());
            }
        });
    }

}
