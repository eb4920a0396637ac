/*
 * Signs users in either through a third-party social provider or as a device-bound guest, and
 * reports each resulting session to the SDK before notifying the callback. socialRegister runs the
 * provider's own login and copies the provider's uid, token, email and attach data into params.
 * postSocialLogin then exchanges them with the user center. onSocialRegistered instead asks the
 * SDK for a device id and passes it to loginWithDevice. The sourceTag given at construction labels
 * the behavior log entries, and the inherited params map is cleared and refilled before each
 * request.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialRegisterCallback;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

import java.util.Map;

public class SocialLoginRequester extends BasePresenter<QuickGameBean> implements SocialRegisterCallback {
    /**
     * Held here because this constructor, unlike the one in EmailPasswordRequester, does not pass
     * the tag to the base class.
     */
    private final String sourceTag;

    public SocialLoginRequester(SuccessCallback<QuickGameBean> callback, String sourceTag) {
        super(callback);
        this.sourceTag = sourceTag;
    }

    @Override
    public void onSocialRegistered() {
        // The device id arrives asynchronously together with a result bean, so the login continues
        // in the lambda; loginWithDevice treats an empty id as a failure.
        DianchuSdk.getInstance().registerDeviceId(
                (deviceId, resultBean) -> loginWithDevice(deviceId, resultBean));
    }

    @Override
    public void socialRegister(final SocialLoginBean socialLogin, final ISocialLoginService socialService) {
        // A null service ends the call silently, with no log entry and no callback.
        if (socialService == null) return;

        // The recorded login account is blanked before authorization and set to the provider email
        // only once authorization returns, so a failed authorization leaves it empty.
        DianchuSdk.getInstance().setLoginAccount("", socialLogin.loginType);
        BehaviorBean behaviorBean = new BehaviorBean(sourceTag, "Authorization", "business_jump","behavior_1012");
        behaviorBean.loginAndPayType = socialLogin.loginType;
        BehaviorLogger.logProcessing(behaviorBean);
        socialService.login(DianchuSdk.getInstance().getActivity())
                .await(new ApiCallback<ISocialLoginService.UidAndToken>(callback) {
                    @Override
                    public void onResult(ISocialLoginService.UidAndToken result) {
                        ISocialLoginService.UserInfo info = result.getUserInfo();
                        // Provider attach data replaces the bean's value only when present; a null
                        // from the provider keeps the earlier value.
                        if (result.attach != null) {
                            socialLogin.attach = result.attach;
                        }
                        socialLogin.email = info.getUserEmail();
                        DianchuSdk.getInstance().setLoginAccount(info.getUserEmail(), socialLogin.loginType);
                        params.clear();
                        params.put("social_token", result.token);
                        params.put("social_uid", result.uid);
                        params.put("attach", socialLogin.attach);
                        String login_type_id = socialLogin.loginType;
                        // Example: loginType 132 is sent as 161 unless isGameId104 is true, in
                        // which case 132 is kept; every other type passes through unchanged. The
                        // bean keeps the original type for logs and for the result.
                        if ("132".equals(socialLogin.loginType) && !DianchuSdk.getInstance().isGameId104()) {
                            login_type_id = "161";
                        }
                        params.put("login_type_id", login_type_id);
                        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
                        params.put("device_type", Build.MODEL);
                        params.put("device_os", "android");
                        // The log records the original login type, not the possibly remapped
                        // login_type_id.
                        BehaviorLogger.logRequestWithLoginType(sourceTag, "usercenter/client/SocialLogin", "behavior_0100", socialLogin.loginType);
                        postSocialLogin(params, socialLogin, socialService);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // Marks the failure as coming from the provider authorization step rather
                        // than from the user-center request.
                        errorBean.loginType = socialLogin.loginType;
                        errorBean.requestPath = "Authorization";
                        LoginEventDelegate.logLoginThirdError(errorBean.body,
                                "dc_login_error", socialLogin.sociaType);
                    }
                });
    }

    /**
     * Logs in as a guest by device id. It uses the register-tourist path when isChineseMainland is
     * true and the login-device path otherwise, and returns the session with login type -2 and the
     * device id as the account.
     */
    private void loginWithDevice(final String deviceId, final ResultBean resultBean) {
        // An empty id means device registration failed, so the error is built from the
        // registration result bean and also logged as a device login error.
        if (TextUtils.isEmpty(deviceId)) {

            ErrorBean errorBean = new ErrorBean(resultBean);
            callback.accessError(errorBean);

            LoginEventDelegate.logLoginThirdError(
                    errorBean.body, "dc_login_error", "device");
            return;
        }

        params.clear();
        params.put("device_id", deviceId);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // The device id becomes the recorded login account under type -2 before the request is
        // sent.
        DianchuSdk.getInstance().setLoginAccount(deviceId, "-2");
        String requestPath = DianchuSdk.getInstance().isChineseMainland()
                ? "usercenter/client/RegisterTourist" : "usercenter/client/LoginDevice";
        BehaviorLogger.logRequestOptionalAccount(sourceTag, requestPath, "behavior_0100", "-2", deviceId);
        DianchuSdk.getInstance().requestUserCenter(params, requestPath)
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(final ResultBean result) {
                        ResponseBean<QuickGameBean> responseData = new ResponseBean<>();
                        QuickGameBean dcBean = fromJson(result.getBody(), QuickGameBean.class);
                        if (dcBean == null || dcBean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, result.getInfo(), R.string.sdk_getdata_empty);
                            callback.accessError(errorBean);
                            errorBean.requestPath = requestPath;
                            return;
                        }
                        // Login type -2, flag 1 and the device id as account are set locally on
                        // the parsed bean before the session is reported, with an empty string as
                        // the last report argument.
                        dcBean.loginType = "-2";
                        responseData.body = dcBean;
                        responseData.flag = 1;
                        QuickGameBean.DataEntity data = responseData.body.getData();
                        data.setAccount(deviceId);
                        responseData.requestPath = requestPath;
                        DianchuSdk.getInstance().reportUserInfoDetailed(data.getUid(), data.getLonge_token(),
                                data.getRefresh_token(), data.getUserName(), responseData.body.loginType, data.getAccount(), "");
                        callback.onSuccess(responseData);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        LoginEventDelegate.logLoginThirdError(errorBean.body,
                                "dc_login_error", "device");
                    }
                });
    }

    /**
     * Sends the social login to the user center with the prepared params, then parses the returned
     * session and sets the user name before reporting it.
     */
    private void postSocialLogin(Map<String, Object> params, SocialLoginBean socialLogin, final ISocialLoginService socialService) {
        ResponseBean<QuickGameBean> responseData = new ResponseBean<>();
        responseData.flag = 4;
        // This onSuccess fires before the request is sent, so a successful login gives callers two
        // success calls: first flag 4 with no body, then the session.
        callback.onSuccess(responseData);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/SocialLogin")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onFinished() {
                        socialService.logout(DianchuSdk.getInstance().getActivity());
                    }

                    @Override
                    public void onResult(final ResultBean result) {
                        // The provider session is ended before the body is examined, so it is
                        // logged out even when the response is then rejected for missing data.
                        socialService.logout(DianchuSdk.getInstance().getActivity());
                        ResponseBean<QuickGameBean> responseData = new ResponseBean<>();
                        QuickGameBean dcBean = fromJson(result.getBody(), QuickGameBean.class);
                        if (dcBean == null || dcBean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, result.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/client/SocialLogin";
                            callback.accessError(errorBean);
                            return;
                        }
                        dcBean.loginType = socialLogin.loginType;
                        responseData.body = dcBean;
                        QuickGameBean.DataEntity data = responseData.body.getData();
                        // The user name defaults to the provider email, or to an empty string when
                        // there is none, so it is not null at this point.
                        data.setUserName(TextUtils.isEmpty(socialLogin.email) ? "" : socialLogin.email);
                        // For types 132 and 161 the name is replaced by the nickname inside the
                        // data.attach JSON string of the raw body; for example, a body of
                        // {"data":{"attach":"{\"nickname\":\"Player1\"}"}} gives Player1. If data
                        // or attach is absent or malformed, the exception is caught and printed,
                        // and the email-based name stays.
                        if (socialLogin.loginType.equals("132") || socialLogin.loginType.equals("161")) {
                            try {
                                data.setUserName(
                                        JSONObject.parseObject(JSONObject.parseObject(result.getBody())
                                                .getJSONObject("data").getString("attach"))
                                                .getString("nickname"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        DianchuSdk.getInstance().reportUserInfoDetailed(data.getUid(), data.getLonge_token(), data.getRefresh_token(),
                                data.getUserName(), socialLogin.loginType, data.getAccount(), "");
                        responseData.requestPath = "usercenter/client/SocialLogin";
                        callback.onSuccess(responseData);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // Failures are tagged with the login type and recorded under the
                        // provider's sociaType.
                        errorBean.loginType = socialLogin.loginType;
                        LoginEventDelegate.logLoginThirdError(errorBean.body,
                                "dc_login_error", socialLogin.sociaType);
                    }
                });
    }
}
