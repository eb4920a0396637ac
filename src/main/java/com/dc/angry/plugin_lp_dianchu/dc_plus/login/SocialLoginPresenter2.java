/*
 * Drives third-party, email and device logins. quickSocialLogin resets the login account, runs the
 * platform login through ISocialLoginService, builds the social-token request and hands it to
 * postSocialLogin. postSocialLogin first emits a flag-4 response, then posts to the user-center,
 * logs out of the platform service and reports the parsed user. updateAccount logs in by email and
 * password. showUnbindDialog registers a device id, and handleDeviceId then logs in on a path
 * chosen by isChineseMainland. The server requests share the inherited params map and one
 * callback, and replies without data become code 889 errors.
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
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.QuickSocialCallback;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

import java.util.Map;

/**
 * @descibe 快速第三方登录逻辑实现类
 */
public class SocialLoginPresenter2 extends BasePresenter<QuickGameBean> implements QuickSocialCallback {
    /**
     * Page tag for every behavior log this presenter writes, fixed at construction.
     */
    private final String behaviorPage;

    public SocialLoginPresenter2(Callbacks.SuccessCallback<QuickGameBean> callback, String behaviorPage) {
        super(callback);
        this.behaviorPage = behaviorPage;
    }

    @Override
    public void quickSocialLogin(final SocialLoginBean socialLoginBean, final ISocialLoginService loginAPI) {
        // With no login service there is nothing to call, so the method returns without touching
        // any callback.
        if (loginAPI == null) return;
        //重置登录账号
        DianchuSdk.getInstance().setLoginAccount("", socialLoginBean.loginType);
        //开始登录,record log
        BehaviorBean logBean = new BehaviorBean(behaviorPage, "Authorization",
                "business_jump", "behavior_1012");
        // The login type is attached to this processing entry before it is written.
        logBean.loginAndPayType = socialLoginBean.loginType;
        BehaviorLogger.logProcessing(logBean);
        // The platform login runs on the SDK's current activity, and everything after it continues
        // in onResult.
        loginAPI.login(DianchuSdk.getInstance().getActivity())
                .await(new ApiCallback<ISocialLoginService.UidAndToken>(callback) {
                    @Override
                    public void onResult(ISocialLoginService.UidAndToken uidAndToken) {
                        ISocialLoginService.UserInfo userInfo = uidAndToken.getUserInfo();
                        //记录第三方登录回调的attach字段
                        if (uidAndToken.attach != null) {
                            // A platform attach value replaces the bean's only when present, so an
                            // earlier value is not overwritten with null.
                            socialLoginBean.attach = uidAndToken.attach;
                        }
                        socialLoginBean.email = userInfo.getUserEmail();
                        // The login account changes from the empty value set before authorization
                        // to the platform email, under the same login type.
                        DianchuSdk.getInstance().setLoginAccount(userInfo.getUserEmail(), socialLoginBean.loginType);
                        //开始第三方登录请求,记录请求行为日志
                        params.clear();
                        params.put("social_token", uidAndToken.token);
                        params.put("social_uid", uidAndToken.uid);
                        params.put("attach", socialLoginBean.attach);
                        //登录类型132在条件不满足时改用161上报
                        String loginTypeId = socialLoginBean.loginType;
                        // For example, type "132" with isGameId104() false sends "161". With
                        // isGameId104() true, or with any other type, the original type is sent.
                        // The behavior log and the bean keep the original type either way.
                        if ("132".equals(socialLoginBean.loginType)
                                && !DianchuSdk.getInstance().isGameId104()) {
                            loginTypeId = "161";
                        }
                        params.put("login_type_id", loginTypeId);
                        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
                        params.put("device_type", Build.MODEL);
                        params.put("device_os", "android");
                        //记录请求行为日志
                        BehaviorLogger.logRequestWithLoginType(behaviorPage, "usercenter/client/SocialLogin",
                                "behavior_0100", socialLoginBean.loginType);
                        // params is passed as the map argument, and postSocialLogin sends it
                        // without clearing or refilling it.
                        postSocialLogin(params, socialLoginBean, loginAPI);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // Tagging the error with the login type and the path "Authorization" marks
                        // it as a failure of the platform step rather than of the server request.
                        errorBean.loginType = socialLoginBean.loginType;
                        errorBean.requestPath = "Authorization";
                        //第三方登录错误上报
                        String errCode = errorBean.body;
                        // sociaType, not loginType, is the source tag for this error report.
                        LoginEventDelegate.logLoginThirdError(errCode, "dc_login_error", socialLoginBean.sociaType);
                    }
                });

    }

    @Override
    public void updateAccount(String mail, String password) {
        params.clear();
        params.put("mail", DataEncryptor.encryptData(mail));
        // The mail is encrypted and the password hashed before sending, and "1008" is the type
        // used for both the log and the report.
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        //记录请求行为日志
        BehaviorLogger.logRequestDetail(behaviorPage, "usercenter/dcsdk/LoginKowloonPavilionByMail", "behavior_0100", "1008", mail);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginKowloonPavilionByMail")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        responseBean.body = fromJson(data.getBody(),
                                QuickGameBean.class);
                        // fromJson's result goes straight into the response, so the empty check
                        // reads it there. Either a null parse or missing data gives error 889, and
                        // return skips the report.
                        if (responseBean.body == null || responseBean.body.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(
                                    889, data.getInfo(),
                                    R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilionByMail";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = responseBean.body.getData();
                        //上报角色信息
                        DianchuSdk.getInstance().reportUserInfo(
                                entity.getUid(), entity.getLonge_token(),
                                entity.getRefresh_token(), mail,
                                "1008");
                        responseBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilionByMail";
                        callback.onSuccess(responseBean);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        //第三方登录错误上报
                        String errCode = errorBean.body;
                        // Email-login errors use the fixed tag "email_psw".
                        LoginEventDelegate.logLoginThirdError(errCode, "dc_login_error", "email_psw");
                    }
                });
    }

    @Override
    public void showUnbindDialog() {
        // The device id arrives asynchronously, and handleDeviceId runs when registerDeviceId
        // calls back with the id and the registration result.
        DianchuSdk.getInstance().registerDeviceId((deviceID, result) -> handleDeviceId(deviceID, result));
    }

    /**
     * 处理设备注册，登录
     *
     * @param uuid   设备ID
     * @param result 获取设备ID的结果
     */
    private void handleDeviceId(final String uuid, ResultBean result) {
        // An empty or null uuid turns the registration result into the error, which goes to the
        // callback and to the device error report. No request is made in that case.
        if (TextUtils.isEmpty(uuid)) {
            ErrorBean errorBean = new ErrorBean(result);
            callback.accessError(errorBean);
            //设备登录错误上报
            String errCode = errorBean.body;
            LoginEventDelegate.logLoginThirdError(errCode, "dc_login_error", "device");
            return;
        }
        params.clear();
        params.put("device_id", uuid);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // The login account is set to the device id with type "-2" before the request, so it is
        // already in place when the reply arrives.
        DianchuSdk.getInstance().setLoginAccount(uuid, "-2");
        String httpPath;
        // When isChineseMainland is true the path is RegisterTourist, otherwise LoginDevice. Both
        // paths receive the same params.
        if (DianchuSdk.getInstance().isChineseMainland()) {
            httpPath = "usercenter/client/RegisterTourist";
        } else {
            httpPath = "usercenter/client/LoginDevice";
        }
        BehaviorLogger.logRequestOptionalAccount(behaviorPage, httpPath, "behavior_0100", "-2", uuid);
        // path is the value the reply later stores as requestPath.
        final String path = httpPath;
        DianchuSdk.getInstance().requestUserCenter(params, httpPath)
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(data.getBody(),
                                QuickGameBean.class);
                        if (quickGameBean == null || quickGameBean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(
                                    889, data.getInfo(),
                                    R.string.sdk_getdata_empty);
                            callback.accessError(errorBean);
                            errorBean.requestPath = path;
                            return;
                        }
                        // The bean's loginType "-2" is also the type passed to the report, and the
                        // response carries flag 1.
                        quickGameBean.loginType = "-2";
                        responseBean.body = quickGameBean;
                        responseBean.flag = 1;
                        //存入当前登录账号
                        QuickGameBean.DataEntity entity = responseBean.body
                                .getData();
                        // The device id becomes the entity's account, and it is reported as the
                        // account with an empty password.
                        entity.setAccount(uuid);
                        responseBean.requestPath = path;
                        //上报角色登陆信息
                        DianchuSdk.getInstance().reportUserInfoDetailed(entity.getUid(), entity.getLonge_token(),
                                entity.getRefresh_token(), entity.getUserName(), responseBean.body.loginType, entity.getAccount(), "");
                        callback.onSuccess(responseBean);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        //设备登录错误上报
                        String errCode = errorBean.body;
                        // Server errors use the same "device" tag as the empty-id case above.
                        LoginEventDelegate.logLoginThirdError(errCode, "dc_login_error", "device");
                    }
                });
    }

    /**
     * 快速第三方登录数据请求接口
     *
     * @param map             请求参数
     * @param socialLoginBean 第三方登录信息
     * @param loginAPI        第三方登录服务
     */
    private void postSocialLogin(Map<String, Object> map, final SocialLoginBean socialLoginBean, final ISocialLoginService loginAPI) {
        // A flag-4 response with no body reaches the callback before the request is sent, so the
        // caller is told the server login has started. The real result follows later through
        // onSuccess or an error.
        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
        responseBean.flag = 4;
        callback.onSuccess(responseBean);
        DianchuSdk.getInstance().requestUserCenter(map,
                "usercenter/client/SocialLogin")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        // The platform session is logged out as soon as a reply arrives, whether
                        // or not that reply holds data. onFinished calls logout as well.
                        loginAPI.logout(DianchuSdk.getInstance().getActivity());
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(data.getBody(),
                                QuickGameBean.class);
                        if (quickGameBean == null
                                || quickGameBean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(
                                    889, data.getInfo(),
                                    R.string.sdk_getdata_empty);
                            // data.httpPath, not a literal, tags both the error and the response
                            // with the path the request used.
                            errorBean.requestPath = data.httpPath;
                            callback.accessError(errorBean);
                            return;
                        }
                        //记录登录成功的平台
                        quickGameBean.loginType = socialLoginBean.loginType;
                        responseBean.body = quickGameBean;
                        // The report below uses socialLoginBean.loginType, so a "132" login sent
                        // to the server as "161" is still reported as "132".
                        QuickGameBean.DataEntity entity = responseBean.body
                                .getData();
                        // The user name defaults to the platform email, or to an empty string when
                        // there is none.
                        entity.setUserName(TextUtils.isEmpty(socialLoginBean.email) ? "" : socialLoginBean.email);
                        // For types "132" and "161", the name is replaced by the nickname inside
                        // data.attach, which the server returns as a JSON string. Missing data or
                        // attach makes a lookup throw, and the exception is caught and printed,
                        // leaving the email-based name.
                        if (socialLoginBean.loginType.equals("132") || socialLoginBean.loginType.equals("161")) {
                            try {
                                JSONObject json = JSONObject.parseObject(data.getBody());
                                JSONObject j = json.getJSONObject("data");
                                JSONObject jo = JSONObject.parseObject(j.getString("attach"));
                                entity.setUserName(jo.getString("nickname"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //上报登录信息
                        DianchuSdk.getInstance().reportUserInfoDetailed(entity.getUid(), entity.getLonge_token(),
                                entity.getRefresh_token(), entity.getUserName(), socialLoginBean.loginType, entity.getAccount(), "");
                        responseBean.requestPath = data.httpPath;
                        callback.onSuccess(responseBean);
                    }

                    @Override
                    public void onFinished() {
                        // Ends the platform session when the request completes, as onResult also
                        // does.
                        loginAPI.logout(DianchuSdk.getInstance().getActivity());
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // The error is tagged with the login type before the third-party error
                        // report, matching the authorization-stage handler.
                        errorBean.loginType = socialLoginBean.loginType;
                        //第三方登录错误上报
                        String errCode = errorBean.body;
                        LoginEventDelegate.logLoginThirdError(errCode, "dc_login_error", socialLoginBean.sociaType);
                    }
                });
    }
}
