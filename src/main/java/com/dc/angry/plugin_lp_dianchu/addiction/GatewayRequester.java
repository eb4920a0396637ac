/*
 * Sends JSON requests through the platform gateway service and hands callers a ResultBean. Gateway
 * errors become result codes instead of task failures. The requestGateway overloads default the
 * service path to usercenter-v4 and isTimedOut to false. buildRequestTask builds the body,
 * short-circuits an empty longe_token, and chains distribute, handleResponse and buildErrorTask.
 * handleResponse applies shared token rules: code 342 refreshes the login and replays the request,
 * and codes 389, 386 and 387 store a new longe_token.
 */
package com.dc.angry.plugin_lp_dianchu.addiction;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.utils.log.Agl;

import java.util.Map;

public class GatewayRequester {

    public static ITask<ResultBean> requestGateway(Map<String, Object> paramsMap, String path) {

        return requestGateway(paramsMap, path, "usercenter-v4");
    }

    public static ITask<ResultBean> requestGateway(Map<String, Object> paramsMap, String path, String servicePath) {
        return requestGateway(paramsMap, path, servicePath, false);
    }

    public static ITask<ResultBean> requestGateway(Map<String, Object> paramsMap, String path, String servicePath, boolean isTimedOut) {
        Agl.i("dianchuSDK>>>: httpPath: " + path);
        return buildRequestTask(paramsMap, path, servicePath, isTimedOut);
    }

    public static ITask<ResultBean> buildRequestTask(Map<String, Object> paramsMap, String httpPath, String servicePath, boolean isTimedOut) {
        JSONObject jsonObject = new JSONObject();
        // Copies the parameters, so later puts into paramsMap, such as the token added by
        // onTokenRefreshed, leave this body unchanged.
        for (String key : paramsMap.keySet()) {
            jsonObject.put(key, paramsMap.get(key));
        }

        Object token = paramsMap.get("longe_token");
        // An empty string token ends the request before the network with code 3421. A token key
        // that is absent is not checked.
        if (token != null && token instanceof String && TextUtils.isEmpty((String) token)) {
            ResultBean resultBean = new ResultBean(3421);
            resultBean.setCode(3421, false);
            resultBean.setInfo("longer token is empty");
            resultBean.angrySDkCode = resultBean.getCode();

            return Tasker.success(resultBean);
        }

        // the token is left out of the log
        JSONObject logObject = (JSONObject) jsonObject.clone();
        logObject.remove("longe_token");
        Agl.i("dianchuSDK>>> request: " + httpPath + logObject.toJSONString());
        // handleResponse finishes the task through await rather than by returning, which lets the
        // 342 retry complete it later. doOnError replaces a thrown error with buildErrorTask's
        // successful result.
        return Tasker.just(() -> buildRequestInfo(servicePath, httpPath, jsonObject))
                .taskMap(DianchuSdk.getInstance().getGatewayService()::distribute)
                .hookMap((info, await) -> handleResponse(httpPath, paramsMap, servicePath, isTimedOut, info, await))
                .doOnError(Throwable.class, throwable -> buildErrorTask(isTimedOut, httpPath, throwable))
                .toTask();
    }

    private static IBaseGatewayService.GatewayRequestInfo buildRequestInfo(String servicePath, String httpPath, JSONObject jsonObject) {
        IBaseGatewayService.GatewayRequestInfo gri = new IBaseGatewayService.GatewayRequestInfo();
        gri.servicePath = servicePath;
        gri.httpPath = httpPath;
        gri.setBody(jsonObject.toJSONString());
        return gri;
    }

    private static void handleResponse(String httpPath, Map paramsMap, String servicePath, boolean isTimedOut, IBaseGatewayService.GatewayRespondInfo respondInfo, IAwait await) {
        JSONObject jsonObjectResp = JSON.parseObject(respondInfo.body);

        String errMsg = jsonObjectResp.getString("info");
        int angry_code = jsonObjectResp.getInteger("code");
        // the body may carry tokens, so only code and info are logged
        Agl.i("dianchuSDK>>> response: " + httpPath + " code: " + angry_code + ", info: " + errMsg);

        // ---- 公共的验证机制
        if (angry_code == 342) {
            // The answer is held back; await is completed later by the replayed request or by the
            // failed token result.
            retryWithNewToken(paramsMap, httpPath, servicePath, isTimedOut, await);
            return;
        }
        if (angry_code == 389 || angry_code == 386 || angry_code == 387) {
            // These codes carry a fresh longe_token inside data. It is stored on the SDK before
            // the result is built, and the response still goes on to the caller.
            JSONObject dataObj2 = JSON.parseObject(jsonObjectResp.getString("data"));
            String longe_token = dataObj2.getString("longe_token");
            DianchuSdk.getInstance().setToken(longe_token);
        }
        // ---- end 公共的验证机制

        ResultBean resultBean = new ResultBean(errMsg, respondInfo.body);
        resultBean.setCode(angry_code, isTimedOut);
        resultBean.httpPath = httpPath;

        // Any nonzero code sets angrySDkCode 902002, keeps the server code as plugin code, and
        // folds both into info. For example, code 1 with info "bad" gives "code: 1, errMsg: bad".
        if (angry_code != 0) {
            // 预处理错误，给更有意义的错误信息
            resultBean.angrySDkCode = 902002;
            resultBean.setPluginCode(angry_code);
            resultBean.setInfo("code: " + angry_code + ", errMsg: " + errMsg);
        }

        await.onSuccess(resultBean);
    }

    /**
     * SocialEx keeps its code, plugin code and plugin message. GatewayEx keeps its plugin code and
     * also copies its code into angrySDkCode. Any other error becomes code -1 with its message.
     * The task still succeeds, so callers read failures from the code.
     */
    private static ITask buildErrorTask(boolean isTimedOut, String httpPath, Throwable throwable) {
        ResultBean resultBean = new ResultBean(throwable.getMessage(), throwable.getLocalizedMessage());

        if (throwable instanceof ISocialLoginService.SocialEx) {
            ISocialLoginService.SocialEx e = (ISocialLoginService.SocialEx) throwable;
            resultBean.setCode(e.getCode(), isTimedOut);
            resultBean.setPluginCode(e.getPluginCode());
            resultBean.setInfo(e.getPluginMessage());
        } else if (throwable instanceof IBaseGatewayService.GatewayEx) {
            IBaseGatewayService.GatewayEx e = (IBaseGatewayService.GatewayEx) throwable;
            resultBean.setPluginCode(e.getPluginCode());
            resultBean.setCode(e.getCode(), isTimedOut);
            resultBean.angrySDkCode = resultBean.getCode();
        } else {
            resultBean.setCode(-1, isTimedOut);
            resultBean.setInfo(throwable.getMessage());
        }

        resultBean.httpPath = httpPath;

        Agl.e("dianchuSDK>>>: " + httpPath + Log.getStackTraceString(throwable));
        return Tasker.success(resultBean);
    }

    private static void retryWithNewToken(Map<String, Object> paramsMap, String httpPath, String servicePath, boolean isTimedOut, IAwait<ResultBean> await) {
        GameAccountBean userInfo = DianchuSdk.getInstance().getGameAccount();
        Agl.i("dianchuSDK>>>: retryRequest: " + "It is invalid ");
        DianchuSdk.getInstance().handleLoginResult(userInfo, tokenResult -> onTokenRefreshed(userInfo, paramsMap, httpPath, servicePath, isTimedOut, await, tokenResult), null);
    }

    private static void onTokenRefreshed(GameAccountBean userInfo, Map paramsMap, String httpPath, String servicePath, boolean isTimedOut, IAwait iAwait, ResultBean tokenResult) {
        // On success, the new tokens are saved to the account and database, the token goes into
        // the shared paramsMap, and the rebuilt request's result completes the original await. On
        // failure, the token result itself is returned.
        if (tokenResult.getCode() == 0) {
            JSONObject jsonObject = JSON.parseObject(tokenResult.getBody()).getJSONObject("data");
            String longer_token = jsonObject.getString("longe_token");

            userInfo.setLonge_token(longer_token);
            userInfo.setRefresh_token(jsonObject.getString("refresh_token"));

            AppDatabase.getInstance().getAccountDao().updateAccount(userInfo);
            paramsMap.put("longe_token", longer_token);

            buildRequestTask(paramsMap, httpPath, servicePath, isTimedOut).await(new ApiCallback<ResultBean>() {
                @Override
                public void onResult(ResultBean response) {
                    iAwait.onSuccess(response);
                }
            });
        } else {
            iAwait.onSuccess(tokenResult);
        }
    }
}
