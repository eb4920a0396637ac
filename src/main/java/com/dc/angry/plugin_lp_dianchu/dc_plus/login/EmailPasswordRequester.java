/*
 * Resets an account password using an emailed captcha, then logs in with the new password and
 * reports the result through the inherited success callback. getCaptchaForEmail asks the user
 * center to send a captcha to the encrypted address. verifyEmailCode sends that captcha with the
 * MD5-hashed new password and, once the reset succeeds, calls the private loginByEmail. Each
 * request clears and refills the inherited params map, so the map holds one request's fields at a
 * time.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailVerifyCallback;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

public class EmailPasswordRequester extends BasePresenter<QuickGameBean> implements EmailVerifyCallback {
    public EmailPasswordRequester(SuccessCallback<QuickGameBean> callback, String sourceTag) {
        super(callback, sourceTag);
    }

    @Override
    public void verifyEmailCode(final String email, String code, final String password) {
        // Clearing matters because params is shared by every request of this presenter: keys such
        // as device_id left over from loginByEmail would otherwise be sent with the reset.
        params.clear();
        // The address goes out encrypted and the captcha goes out as typed; the password is sent
        // only as its MD5 digest string.
        params.put("email", DataEncryptor.encryptData(email));
        params.put("captcha", code);
        params.put("mail_type", 1);
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/ResetPasswordByEmailAndType")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean result) {
                        // The unhashed password from the outer call is passed on, and loginByEmail
                        // hashes it in the same way, so the login uses the password just set.
                        loginByEmail(email, password);
                    }
                });
    }

    @Override
    public void getCaptchaForEmail(String account) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(account));
        params.put("captcha_type", 2);
        params.put("captcha_email_lang", LocaleUtils.getEngineLanguage());
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/GenerateEmailCaptcha")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean result) {
                        // No server body is parsed here; the caller gets a response carrying only
                        // the request path and flag 101, with no account data.
                        ResponseBean<QuickGameBean> responseData = new ResponseBean<>();
                        responseData.requestPath = "usercenter/client/GenerateEmailCaptcha";
                        responseData.flag = 101;
                        callback.onSuccess(responseData);
                    }
                });
    }

    /**
     * Logs in with the email and password, reports the returned uid and tokens to the SDK, and
     * hands the parsed QuickGameBean to the callback.
     */
    private void loginByEmail(final String email, String password) {
        params.clear();
        params.put("mail", DataEncryptor.encryptData(email));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        // The behavior log receives the plain email, while the request itself carries the
        // encrypted one.
        BehaviorLogger.logRequestDetail(pageId, "usercenter/dcsdk/LoginKowloonPavilionByMail",
                "behavior_0100", "1008", email);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginKowloonPavilionByMail")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(final ResultBean result) {
                        ResponseBean<QuickGameBean> responseData = new ResponseBean<>();
                        responseData.body = fromJson(result.getBody(), QuickGameBean.class);
                        // A body that parses to null, or has no data block, counts as a failure
                        // with code 889, the server's info text and the empty-data message, tagged
                        // with this path.
                        if (responseData.body == null || responseData.body.getData() == null) {

                            ErrorBean errorBean = new ErrorBean(889, result.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilionByMail";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity data = responseData.body.getData();
                        // The session is reported before onSuccess, so the report always comes
                        // before the caller reacts.
                        DianchuSdk.getInstance().reportUserInfo(data.getUid(), data.getLonge_token(), data.getRefresh_token(),
                                email, "1008");
                        responseData.requestPath = "usercenter/dcsdk/LoginKowloonPavilionByMail";
                        callback.onSuccess(responseData);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // This override only records the failure as a login event with source
                        // email_psw; it makes no callback call of its own.
                        LoginEventDelegate.logLoginThirdError(errorBean.body,
                                "dc_login_error", "email_psw");
                    }
                });
    }
}
