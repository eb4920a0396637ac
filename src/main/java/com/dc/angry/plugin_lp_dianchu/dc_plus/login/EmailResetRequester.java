/*
 * Resets a password using an emailed captcha tied to the account the SDK returns from
 * getLoginAccount, then reports the reset response as a session. getCaptchaForEmail requests the
 * captcha for that account. verifyCaptcha submits the account, the captcha and the MD5-hashed new
 * password. On success it reports the returned uid and tokens before calling onSuccess. Both
 * methods clear the inherited params map before filling it.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.CaptchaVerifyCallback;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

public class EmailResetRequester extends BasePresenter<QuickGameBean> implements CaptchaVerifyCallback {
    public EmailResetRequester(SuccessCallback<QuickGameBean> callback) {
        super(callback);
    }

    @Override
    public void verifyCaptcha(String account, String captcha, final String password, String source) {
        params.clear();
        // The account is sent as given, the email (passed in as source) is encrypted, and the new
        // password travels only as its MD5 digest string.
        params.put("account", account);
        params.put("email", DataEncryptor.encryptData(source));
        params.put("captcha", captcha);
        params.put("new_password", EncryptUtils.encryptMD5ToString(password));
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/ResetPasswordByEmail")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(final ResultBean result) {
                        ResponseBean<QuickGameBean> responseData = new ResponseBean<>();
                        responseData.body = fromJson(result.getBody(), QuickGameBean.class);
                        // A body that cannot be parsed, or has no data, fails with code 889 and
                        // the empty-data message, so no session is reported for a reset that
                        // returned nothing usable.
                        if (responseData.body == null || responseData.body.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889, result.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/client/ResetPasswordByEmail";
                            callback.accessError(errorBean);
                            return;
                        }
                        // The path is taken from the result, whereas the error branch above and
                        // the captcha request use a fixed string.
                        responseData.requestPath = result.httpPath;
                        responseData.body.password = password;
                        // The account fills both the name and the account arguments of the report,
                        // with the fixed type value 1002.
                        DianchuSdk.getInstance().reportUserInfoDetailed(responseData.body.getData().getUid(),
                                responseData.body.getData().getLonge_token(),
                                responseData.body.getData().getRefresh_token(),
                                account, "1002", account, password);
                        callback.onSuccess(responseData);
                    }
                });
    }

    @Override
    public void getCaptchaForEmail(String source) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(source));
        // This request differs from the one in EmailPasswordRequester: it uses a different path,
        // captcha type 5 instead of 2, and adds the recorded login account.
        params.put("captcha_type", 5);
        params.put("account", DianchuSdk.getInstance().getLoginAccount());
        params.put("captcha_email_lang", LocaleUtils.getEngineLanguage());
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/GenerateWSYEmailCaptcha")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean result) {
                        // As with the other captcha request, success carries only the path and
                        // flag 101, with no account data.
                        ResponseBean<QuickGameBean> responseData = new ResponseBean<>();
                        responseData.requestPath = "usercenter/client/GenerateWSYEmailCaptcha";
                        responseData.flag = 101;
                        callback.onSuccess(responseData);
                    }
                });
    }
}
