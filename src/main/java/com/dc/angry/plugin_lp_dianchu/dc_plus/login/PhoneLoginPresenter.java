/*
 * Handles phone-based flows: requesting a captcha, resetting a password and then logging in with
 * it, and binding a phone to an account. Each request clears and refills the inherited params map,
 * encrypts the phone through DataEncryptor and sends passwords as MD5 digests before calling
 * requestUserCenter. resetPasswordByPhone chains into the private loginByPhone on success, so the
 * callback sees the login result rather than the reset reply. Replies that parse to no data become
 * code 889 errors, and a captcha request succeeds with flag 101 and no body.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PhoneBindCallback;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

/**
 * @descibe 手机登录逻辑实现类
 */
public class PhoneLoginPresenter extends BasePresenter<QuickGameBean> implements
        PhoneBindCallback {

    /**
     * pageId goes to the base class, and the inherited pageId is the page tag in each behavior log
     * below.
     */
    public PhoneLoginPresenter(Callbacks.SuccessCallback<QuickGameBean> callback, String pageId) {
        super(callback, pageId);
    }

    @Override
    public void getCaptcha(String phone) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(phone));
        params.put("captcha_type", 5);
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/client/GeneratePhoneCaptcha")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        responseBean.requestPath = "usercenter/client/GeneratePhoneCaptcha";
                        // Flag 101 with no body marks a captcha reply, while the login paths send
                        // a response whose body is a QuickGameBean.
                        responseBean.flag = 101;
                        callback.onSuccess(responseBean);
                    }
                });
    }

    @Override
    public void resetPasswordByPhone(String phone, String password,
                                     String captcha) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("captcha", captcha);
        // The plain password is kept for loginByPhone, which computes its own digest.
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        //记录请求行为日志
        BehaviorLogger.logRequestAccount(pageId, "usercenter/dcsdk/ResetPassword", "behavior_0100", phone);
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/dcsdk/ResetPassword")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        // The reset reply itself is not passed on. Instead, the same phone and new
                        // password start a login, and the callback's onSuccess comes from that
                        // login. loginByPhone clears params again, so the reset fields are gone by
                        // then.
                        loginByPhone(phone, password);
                    }
                });
    }

    @Override
    public void bindPhone(final String phone, final String password,
                          final String captcha, final String account) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("captcha", captcha);
        // The new password is sent hashed under new_password, and unlike the phone, the account is
        // sent unencrypted.
        params.put("new_password", EncryptUtils.encryptMD5ToString(password));
        params.put("account", account);
        //记录请求行为日志
        BehaviorLogger.logRequestAccount(pageId, "usercenter/client/ResetPassword", "behavior_0100", account);
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/client/ResetPassword")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(data.getBody(),
                                QuickGameBean.class);
                        // A missing parse result or missing data gives error 889 tagged with this
                        // path, and return skips the report and onSuccess.
                        if (quickGameBean == null
                                || quickGameBean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(
                                    889, data.getInfo(),
                                    R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/client/ResetPassword";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = quickGameBean
                                .getData();
                        // The report takes the SDK's current login account for both account
                        // arguments, not a value from this reply, with type "1002".
                        responseBean.body = quickGameBean;
                        //上报角色信息
                        DianchuSdk.getInstance().reportUserInfoDetailed(entity.getUid(), entity.getLonge_token(),
                                entity.getRefresh_token(), DianchuSdk.getInstance().getLoginAccount(), "1002",
                                DianchuSdk.getInstance().getLoginAccount(), password);
                        responseBean.requestPath = "usercenter/client/ResetPassword";
                        callback.onSuccess(responseBean);
                    }
                });

    }

    /**
     * Logs in with a phone and password. Within this class it is reached only from
     * resetPasswordByPhone's success path.
     */
    private void loginByPhone(final String phone, final String password) {
        params.clear();
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        //记录请求行为日志
        BehaviorLogger.logRequestAccount(pageId, "usercenter/dcsdk/LoginKowloonPavilion", "behavior_0100", phone);
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/dcsdk/LoginKowloonPavilion")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean quickGameBean = fromJson(data.getBody(),
                                QuickGameBean.class);
                        if (quickGameBean == null
                                || quickGameBean.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(
                                    889, data.getInfo(),
                                    R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = quickGameBean
                                .getData();
                        // The plain phone number is stored on the bean before the bean goes to the
                        // callback.
                        quickGameBean.phone = phone;
                        // Unlike the other paths, this one reports through reportUserInfo with
                        // type "100" and the phone as the account.
                        responseBean.body = quickGameBean;
                        //上报角色登录信息
                        DianchuSdk.getInstance().reportUserInfo(
                                entity.getUid(), entity.getLonge_token(),
                                entity.getRefresh_token(), phone, "100");
                        responseBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilion";
                        callback.onSuccess(responseBean);

                    }
                });
    }

}
