/*
 * Drives phone, social and device logins, phone registration, captcha requests and account-type
 * lookups for one page. Each request clears the shared params map, fills it, logs a behavior event
 * tagged with pageSource, and posts to a user-center endpoint. Every result goes to the single
 * inherited callback. Successful logins report the uid and tokens to DianchuSdk before onSuccess.
 * ResponseBean.flag tells replies apart: 1 for a device login, 2 for phone registration, 4 when a
 * social request starts, and 101 when a captcha is sent. Empty or unparsable bodies become error
 * 889.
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
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PhoneAccountCallback;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

import java.util.Map;

/**
 * The callback passed in receives the results of every method here, including social and device
 * logins.
 */
public class LoginPresenter extends BasePresenter<QuickGameBean> implements PhoneAccountCallback {

    /**
     * Page name passed as the first argument of every BehaviorLogger call and BehaviorBean in this
     * class.
     */
    private final String pageSource;

    public LoginPresenter(Callbacks.SuccessCallback<QuickGameBean> callback, String pageSource) {
        super(callback);
        this.pageSource = pageSource;
    }


    /**
     * Works in two steps: the third-party service authorizes the user, then postSocialLogin
     * exchanges its uid and token with the user center. A null service returns at once without
     * calling back.
     */
    @Override
    public void socialLogin(SocialLoginBean bean, ISocialLoginService socialLoginService) {
        if (socialLoginService == null) {
            return;
        }
        // The stored login account is set to an empty name for this type before authorization. The
        // provider's email replaces it once the provider answers.
        DianchuSdk.getInstance().setLoginAccount("", bean.loginType);
        BehaviorBean behaviorBean = new BehaviorBean(pageSource, "Authorization", "business_jump", "behavior_1012");
        behaviorBean.loginAndPayType = bean.loginType;
        BehaviorLogger.logProcessing(behaviorBean);
        // The provider login is started with the SDK's current activity.
        socialLoginService.login(DianchuSdk.getInstance().getActivity()).await(new ApiCallback<ISocialLoginService.UidAndToken>(callback) {
            @Override
            public void onResult(ISocialLoginService.UidAndToken uidAndToken) {
                ISocialLoginService.UserInfo userInfo = uidAndToken.getUserInfo();
                // Provider attach data replaces the caller's value only when present; otherwise
                // the existing bean.attach is sent.
                if (uidAndToken.attach != null) {
                    bean.attach = uidAndToken.attach;
                }
                bean.email = userInfo.getUserEmail();
                DianchuSdk.getInstance().setLoginAccount(userInfo.getUserEmail(),bean.loginType);
                params.clear();
                params.put("social_token", uidAndToken.token);
                params.put("social_uid", uidAndToken.uid);
                params.put("attach", bean.attach);
                // The id sent to the server can differ from bean.loginType. For example, "132"
                // with isGameId104() false is sent as "161". bean.loginType stays "132" for the
                // log and for postSocialLogin, and every other type is sent unchanged.
                String loginId = bean.loginType;
                if ("132".equals(bean.loginType) && !DianchuSdk.getInstance().isGameId104()) {
                    loginId = "161";
                }
                params.put("login_type_id", loginId);
                params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
                params.put("device_type", android.os.Build.MODEL);
                params.put("device_os", "android");
                BehaviorLogger.logRequestWithLoginType(pageSource, "usercenter/client/SocialLogin", "behavior_0100", bean.loginType);
                // params is filled here inside the provider callback, not at method entry, and the
                // same shared map is handed on.
                postSocialLogin(params, bean, socialLoginService);
            }

            @Override
            public void onErrorResult(ErrorBean errorBean) {
                // Authorization failures carry the login type and the path "Authorization", which
                // marks them apart from user-center failures, and are logged under the bean's
                // sociaType.
                errorBean.loginType = bean.loginType;
                errorBean.requestPath = "Authorization";
                LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", bean.sociaType);
            }
        });
    }

    @Override
    public void loginByPhone(String account, String password) {
        // The phone is encrypted with DataEncryptor and the password run through
        // encryptMD5ToString, as in the email login.
        params.clear();
        params.put("phone", DataEncryptor.encryptData(account));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        // The behavior log gets the account as typed with type "100", the same type reportUserInfo
        // receives on success.
        BehaviorLogger.logRequestDetail(pageSource, "usercenter/dcsdk/LoginKowloonPavilion", "behavior_0100", "100", account);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginKowloonPavilion")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        responseBean.body = fromJson(resultBean.getBody(), QuickGameBean.class);
                        // A missing body or missing data yields error 889 and skips reporting.
                        if (responseBean.body == null || responseBean.body.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = responseBean.body.getData();
                        DianchuSdk.getInstance().reportUserInfo(entity.getUid(), entity.getLonge_token(), entity.getRefresh_token(), account, "100");
                        responseBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                        callback.onSuccess(responseBean);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // This override only logs the failure under phone_psw.
                        LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", "phone_psw");
                    }
                });
    }

    /**
     * Posts to the client LoginKowloonPavilion path, not the dcsdk one used by loginByPhone. The
     * account goes as given, without DataEncryptor, and is logged with type "1002".
     */
    @Override
    public void registerByPhone(String account, String password) {
        params.clear();
        params.put("account", account);
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        BehaviorLogger.logRequestDetail(pageSource, "usercenter/client/LoginKowloonPavilion", "behavior_0100", "1002", account);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/LoginKowloonPavilion")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean bean = fromJson(resultBean.getBody(), QuickGameBean.class);
                        if (bean == null || bean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/client/LoginKowloonPavilion";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = bean.getData();
                        responseBean.body = bean;
                        // Flag 2 marks this success as a phone registration reply.
                        responseBean.flag = 2;
                        // Reported with type "1002"; the account fills both the name and account
                        // arguments, and the caller's password string is the last one.
                        DianchuSdk.getInstance().reportUserInfoDetailed(entity.getUid(), entity.getLonge_token(), entity.getRefresh_token(), account, "1002", account, password);
                        // Remove locally stored type-1003 entries of the same account
                        for (String uid : AppDatabase.getInstance().getAccountDao().getGameAccountBeanByAccountAndType(account, "1003")) {
                            AppDatabase.getInstance().getAccountDao().deleteAccountByUid(uid);
                        }
                        responseBean.requestPath = "usercenter/client/LoginKowloonPavilion";
                        callback.onSuccess(responseBean);

                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", "9longe");
                    }
                });
    }

    /**
     * Logs in with phone and captcha through usercenter/dcsdk/LoginPhone. On success the user is
     * reported with type "100", as in loginByPhone.
     */
    @Override
    public void resetPassword(String account, String captcha) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(account));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("captcha", captcha);
        params.put("device_type", android.os.Build.MODEL);
        params.put("device_os", "android");
        BehaviorLogger.logRequestWithLoginType(pageSource, "usercenter/dcsdk/LoginPhone", "behavior_0100", "100");

        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginPhone")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean bean = fromJson(resultBean.getBody(), QuickGameBean.class);
                        if (bean == null || bean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                            // Here requestPath comes from the reply's httpPath rather than a fixed
                            // string, on both the error and success paths.
                            errorBean.requestPath = resultBean.httpPath;
                            callback.accessError(errorBean);
                            return;
                        }
                        // The captcha and phone are copied onto the returned bean, so the callback
                        // gets back the values this login used.
                        bean.captcha = captcha;
                        bean.phone = account;
                        responseBean.body = bean;
                        QuickGameBean.DataEntity entity = bean.getData();
                        DianchuSdk.getInstance().reportUserInfo(entity.getUid(), entity.getLonge_token(), entity.getRefresh_token(), account, "100");
                        responseBean.requestPath = resultBean.httpPath;
                        callback.onSuccess(responseBean);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", "phone_captcha");
                    }
                });

    }


    /**
     * Asks the server to send a phone captcha with captcha_type 5. The reply body is never read,
     * so any result becomes an empty success with flag 101.
     */
    @Override
    public void getCaptcha(String account) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(account));
        params.put("captcha_type", 5);
        BehaviorLogger.logRequest(pageSource, "usercenter/client/GeneratePhoneCaptcha", "behavior_0100");
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/GeneratePhoneCaptcha")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        responseBean.requestPath = resultBean.httpPath;
                        responseBean.flag = 101;
                        callback.onSuccess(responseBean);
                    }
                });
    }


    /**
     * Looks up the encrypted phone at GetAccountLoginType. A parsed bean with data is returned
     * together with the reply's httpPath; anything else becomes error 889.
     */
    @Override
    public void checkPhone(String phone) {
        params.clear();
        params.put("account", DataEncryptor.encryptData(phone));
        BehaviorLogger.logRequest(pageSource, "usercenter/dcsdk/GetAccountLoginType", "behavior_0100");
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetAccountLoginType")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean result) {
                        QuickGameBean bean = fromJson(result.getBody(), QuickGameBean.class);
                        if (bean == null || bean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, result.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/dcsdk/GetAccountLoginType";
                            callback.accessError(errorBean);
                            return;
                        }
                        callback.onSuccess(new ResponseBean<>(bean, result.httpPath));
                    }
                });
    }


    /**
     * Looks up the same encrypted account at GetLoginTypeByAccount, but without parsing or checks.
     * The raw body string goes back in dataStr, so even an empty body arrives as a success.
     */
    @Override
    public void getAccountLoginTypeFromPhone(String phone) {
        params.clear();
        params.put("account", DataEncryptor.encryptData(phone));
        BehaviorLogger.logRequest(pageSource, "usercenter/dcsdk/GetLoginTypeByAccount", "behavior_0100");
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetLoginTypeByAccount")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean result) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        responseBean.requestPath = result.httpPath;
                        responseBean.dataStr = result.getBody();
                        callback.onSuccess(responseBean);
                    }
                });
    }


    /**
     * Obtains a device id from DianchuSdk.registerDeviceId and hands both the id and the result to
     * onDeviceLoginResult.
     */
    @Override
    public void showBindDialog() {
        DianchuSdk.getInstance().registerDeviceId((s, bean) -> {
            onDeviceLoginResult(s, bean);
        });
    }

    /**
     * Sends an empty flag-4 response to the callback before the request starts, then posts the
     * social credentials. The provider session is logged out in onFinished, and also in onResult
     * before the reply is read.
     */
    private void postSocialLogin(Map<String, Object> params, SocialLoginBean loginBean, final ISocialLoginService socialLoginService) {
        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
        responseBean.flag = 4;
        callback.onSuccess(responseBean);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/SocialLogin")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onFinished() {
                        socialLoginService.logout(DianchuSdk.getInstance().getActivity());
                    }

                    @Override
                    public void onResult(ResultBean resultBean) {
                        socialLoginService.logout(DianchuSdk.getInstance().getActivity());
                        ResponseBean<QuickGameBean> r = new ResponseBean<>();
                        QuickGameBean bean = fromJson(resultBean.getBody(), QuickGameBean.class);
                        if (bean == null || bean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = resultBean.httpPath;
                            callback.accessError(errorBean);
                            return;
                        }
                        bean.loginType = loginBean.loginType;
                        r.body = bean;
                        QuickGameBean.DataEntity dataEntity = bean.getData();
                        // The display name defaults to the provider email, or "" when that email
                        // is null or empty.
                        String nickName = TextUtils.isEmpty(loginBean.email) ? "" : loginBean.email;
                        dataEntity.setUserName(nickName);
                        if (loginBean.loginType.equals("132") || loginBean.loginType.equals("161")) {// use the nickname from the response's attach data
                            // Parses data.attach, itself a JSON string, to take its nickname. If
                            // data or attach is missing, the resulting exception is caught and
                            // printed, and the email name stays.
                            try {
                                JSONObject object = JSONObject.parseObject(resultBean.getBody());
                                JSONObject object1 = object.getJSONObject("data");
                                String jsonAttach = object1.getString("attach");
                                JSONObject attachJson = JSONObject.parseObject(jsonAttach);
                                dataEntity.setUserName(attachJson.getString("nickname"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Reported with the response's own account, the chosen name, the original
                        // loginType and an empty last argument.
                        DianchuSdk.getInstance().reportUserInfoDetailed(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), dataEntity.getUserName(), loginBean.loginType, dataEntity.getAccount(), "");
                        r.requestPath = resultBean.httpPath;
                        callback.onSuccess(r);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // Request failures only get the login type attached and are logged under
                        // the bean's sociaType.
                        errorBean.loginType = loginBean.loginType;
                        LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", loginBean.sociaType);
                    }
                });
    }

    /**
     * An empty device id means registration failed. The error built from resultBean goes to the
     * callback and is logged under device, and no login request is made.
     */
    private void onDeviceLoginResult(String deviceId, ResultBean resultBean) {
        if (TextUtils.isEmpty(deviceId)) {
            ErrorBean errorBean = new ErrorBean(resultBean);
            callback.accessError(errorBean);
            String errorData = errorBean.body;
            LoginEventDelegate.logLoginThirdError(errorData, "dc_login_error", "device");
            return;
        }
        params.clear();
        params.put("device_id", deviceId);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // Device logins use type "-2", the same value later set as bean.loginType and reported.
        DianchuSdk.getInstance().setLoginAccount(deviceId, "-2");
        String path;
        // Mainland China devices go to RegisterTourist and others to LoginDevice. Both receive the
        // same params, and the chosen path is logged and stored on the response.
        if(DianchuSdk.getInstance().isChineseMainland()){
            path = "usercenter/client/RegisterTourist";
        } else {
            path = "usercenter/client/LoginDevice";
        }
        BehaviorLogger.logRequestOptionalAccount(pageSource, path, "behavior_0100", "-2", deviceId);

        DianchuSdk.getInstance().requestUserCenter(params, path)
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean bean = fromJson(resultBean.getBody(), QuickGameBean.class);
                        // A missing body or missing data becomes error 889 and stops before any
                        // reporting.
                        if (bean == null || bean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889,
                                    resultBean.getInfo(),R.string.sdk_getdata_empty);
                            callback.accessError(errorBean);
                            errorBean.requestPath = path;
                            return;
                        }
                        bean.loginType = "-2";
                        responseBean.body = bean;
                        // Flag 1 marks a device login reply.
                        responseBean.flag = 1;
                        QuickGameBean.DataEntity dataEntity = responseBean.body.getData();
                        // The account in the returned data is replaced by the device id, so both
                        // the report and the callback see it.
                        dataEntity.setAccount(deviceId);
                        responseBean.requestPath = path;
                        DianchuSdk.getInstance().reportUserInfoDetailed(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), dataEntity.getUserName(), responseBean.body.loginType, dataEntity.getAccount(), "");
                        callback.onSuccess(responseBean);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // This override only logs the failure under the device tag.
                        LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", "device");
                    }
                });
    }
}
