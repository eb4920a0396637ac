/*
 * Registers an account by email and asks the server to mail the captcha that registration sends.
 * Each call clears and refills the shared params map, posts it to a user-center endpoint and
 * answers through the inherited callback. A captcha request succeeds with flag 101 and no body. A
 * registration succeeds with the parsed QuickGameBean only after the user has been reported to
 * DianchuSdk.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailRegisterCallback;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

public class EmailRegisterPresenter extends BasePresenter<QuickGameBean> implements EmailRegisterCallback {
    public EmailRegisterPresenter(Callbacks.SuccessCallback<QuickGameBean> callback) {
        super(callback);
    }

    @Override
    public void registerByEmail(String email, String captcha, String password) {
        // Unlike the email login, the encrypted address goes under the key "email", and the device
        // model and OS go along with the captcha.
        params.clear();
        params.put("email", DataEncryptor.encryptData(email));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("captcha", captcha);
        params.put("device_type", android.os.Build.MODEL);
        params.put("device_os", "android");
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/RegisterEmail")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        QuickGameBean bean = fromJson(resultBean.getBody(), QuickGameBean.class);
                        responseBean.body = bean;
                        // requestPath is set before the check, so the success response carries it.
                        // The error path sets its own copy.
                        responseBean.requestPath = "usercenter/dcsdk/RegisterEmail";
                        // A missing body or missing data becomes error 889, and the user is not
                        // reported.
                        if (responseBean.body == null || responseBean.body.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889,
                                    resultBean.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/dcsdk/RegisterEmail";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = bean.getData();
                        // The email fills both the name and account arguments of
                        // reportUserInfoDetailed, with type "1008" and an empty last argument.
                        DianchuSdk.getInstance().reportUserInfoDetailed(entity.getUid(), entity.getLonge_token(), entity.getRefresh_token(), email, "1008", email, "");
                        callback.onSuccess(responseBean);
                    }
                });
    }

    @Override
    public void getCaptchaForEmail(String email) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(email));
        // captcha_type 7 here differs from the 5 used by the phone captcha request in
        // LoginPresenter.
        params.put("captcha_type", 7);
        params.put("captcha_email_lang", LocaleUtils.getEngineLanguage());
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/GenerateEmailCaptcha")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        // The reply body is never read. Any result is sent on as an empty success
                        // with flag 101.
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        responseBean.requestPath = "usercenter/client/GenerateEmailCaptcha";
                        responseBean.flag = 101;
                        callback.onSuccess(responseBean);
                    }
                });
    }
}
