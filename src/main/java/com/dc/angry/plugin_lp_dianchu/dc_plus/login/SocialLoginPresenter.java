/*
 * Handles two token-based requests for social-account screens: fetching the user's real-name info
 * and binding a third-party account. Both pick a WSY endpoint when DianchuSdk reports game 104 and
 * otherwise the standard one. Binding first runs the provider's authorization through
 * ISocialLoginService, then requestSocialBind posts the returned credentials together with the
 * login token. So one bind can reach callback.onSuccess twice: a flag-4 response before the
 * request and a result holding the social type and path after it.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import android.app.Activity;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.BindSocialBean;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialBindCallback;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SocialLoginPresenter extends BasePresenter<String> implements SocialBindCallback {

    public SocialLoginPresenter(SuccessCallback<String> callback) {
        super(callback);
    }


    @Override
    public void getUserInfo(String token, String tag) {
        params.put("longe_token", token);
        String path;
        //判断是否使用 WSY 接口
        if (DianchuSdk.getInstance().isGameId104()) {
            path = "usercenter/dcsdk/GetWSYUserInfo";
        } else {
            path = "usercenter/dcsdk/GetUserInfo";
        }
        BehaviorLogger.logRequest(tag, path, "behavior_0100");
        DianchuSdk.getInstance().requestUserCenter(params, path).await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean result = new ResponseBean<>();
                // The raw body is attached before parsing, so the caller receives the server JSON
                // unchanged.
                result.body = resultBean.getBody();
                UserNricInfoBean bean = fromJson(resultBean.getBody(), UserNricInfoBean.class);
                if (bean == null || bean.getData() == null) {
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = resultBean.httpPath;
                    callback.accessError(errorBean);
                    return;
                }
                // The parsed data is already stored in DianchuSdk when the flag-2 success reaches
                // the callback.
                DianchuSdk.getInstance().setUserNricInfo(bean.getData());
                result.requestPath = resultBean.httpPath;
                result.flag = 2;
                callback.onSuccess(result);
            }

        });
    }

    @Override
    public void bindSocialAccount(final BindSocialBean info, final String token, final ISocialLoginService service, final Activity activity, final String marker) {
        //如果 ISocialLoginService 为空 直接返回
        if (service == null) {
            // Returning here fires neither a success nor an error on callback.
            return;
        }
        // The account is set to an empty value before authorization and replaced with the provider
        // email once it returns.
        DianchuSdk.getInstance().setLoginAccount("", info.socialType);
        BehaviorBean behaviorBean = new BehaviorBean(marker, "Authorization", "business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = info.socialType;
        BehaviorLogger.logProcessing(behaviorBean);
        service.login(activity).await(new ApiCallback<ISocialLoginService.UidAndToken>(callback) {
            @Override
            public void onResult(ISocialLoginService.UidAndToken uidAndToken) {
                ISocialLoginService.UserInfo userInfo = uidAndToken.getUserInfo();
                DianchuSdk.getInstance().setLoginAccount(userInfo.getUserEmail(), info.socialType);
                params.clear();
                params.put("social_token", uidAndToken.token);
                params.put("social_uid", uidAndToken.uid);
                // Unlike social login, attach comes straight from the provider result and is sent
                // even when null.
                params.put("attach", uidAndToken.attach);
                params.put("login_type_id", String.valueOf(info.socialType));
                params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
                params.put("longe_token", token);
                BehaviorLogger.logRequestWithLoginType(marker, "usercenter/client/SocialLogin", "behavior_0100", info.socialType);
                // Only a weak reference to the activity is passed on, so the pending bind request
                // does not hold the activity; logout is skipped if it has been collected.
                requestSocialBind(params, info, service, new WeakReference<>(activity));
            }

            //错误日志上报 = 授权时 dc_login_error
            @Override
            public void onErrorResult(ErrorBean error) {
                error.loginType = info.socialType;
                error.requestPath = "Authorization";
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", info.socialType);
            }
        });
    }

    private void requestSocialBind(Map<String, Object> params, final BindSocialBean info, final ISocialLoginService iSocialLoginService, final WeakReference<Activity> reference) {
        String path;
        //判断是否使用 WSY 接口
        if (DianchuSdk.getInstance().isGameId104()) {
            path = "usercenter/client/WSYSocialBind";
        } else {
            path = "usercenter/client/SocialBind";
        }

        // This flag-4 response is delivered before the request is sent; the later success carries
        // info.socialType and the request path.
        ResponseBean response = new ResponseBean<>();
        response.flag = 4;
        callback.onSuccess(response);
        DianchuSdk.getInstance().requestUserCenter(params, path).await(new ApiCallback<ResultBean>(callback) {

            @Override
            public void onResult(ResultBean resultBean) {
                // Ends the provider session after the server replies, provided the activity still
                // exists.
                Activity activity = reference.get();
                if (activity != null) {
                    iSocialLoginService.logout(activity);
                }
                callback.onSuccess(new ResponseBean<>(info.socialType, resultBean.httpPath));
            }

            @Override
            public void onFinished() {
                // Repeats the logout from the finish hook under the same null check.
                Activity activity = reference.get();
                if (activity != null) {
                    iSocialLoginService.logout(activity);
                }
            }

            @Override
            public void onErrorResult(ErrorBean error) {
                error.loginType = info.socialType;
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", info.socialType);
            }
        });
    }

}
