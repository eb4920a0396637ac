/*
 * Logs a user in by email and password. The shared params map is cleared and filled with the
 * encrypted address, the password run through encryptMD5ToString and the SDK device id, then
 * posted to the mail login endpoint. A parsed reply with data is reported to DianchuSdk and then
 * passed to the callback as a success.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailLoginCallback;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

public class EmailLoginPresenter extends BasePresenter<QuickGameBean> implements EmailLoginCallback {
    public EmailLoginPresenter(Callbacks.SuccessCallback<QuickGameBean> callback) {
        super(callback);
    }

    @Override
    public void loginByEmail(String email, String password, String pageSource) {
        // params is presenter state shared by every request, so it is cleared first to drop keys
        // left over from an earlier call.
        params.clear();
        params.put("mail", DataEncryptor.encryptData(email));
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        // The behavior log gets the email as typed, tagged "1008", the same type later passed to
        // reportUserInfo.
        BehaviorLogger.logRequestDetail(pageSource, "usercenter/dcsdk/LoginKowloonPavilionByMail", "behavior_0100", "1008", email);

        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/LoginKowloonPavilionByMail")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                        responseBean.body = fromJson(resultBean.getBody(), QuickGameBean.class);
                        // Both an unparsable body and a body without data become error 889 with
                        // the sdk_getdata_empty message, and nothing is reported to the SDK.
                        if (responseBean.body == null || responseBean.body.getData() == null) {
                            ErrorBean errorBean = new ErrorBean(889,
                                    resultBean.getInfo(), R.string.sdk_getdata_empty);
                            errorBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilionByMail";
                            callback.accessError(errorBean);
                            return;
                        }
                        QuickGameBean.DataEntity entity = responseBean.body.getData();
                        // The uid and tokens reach the SDK before the callback hears of success.
                        DianchuSdk.getInstance().reportUserInfo(entity.getUid(), entity.getLonge_token(), entity.getRefresh_token(), email, "1008");
                        responseBean.requestPath = "usercenter/dcsdk/LoginKowloonPavilionByMail";
                        callback.onSuccess(responseBean);
                    }

                    @Override
                    public void onErrorResult(ErrorBean errorBean) {
                        // This override only logs the error body under the email_psw tag.
                        LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", "email_psw");
                    }
                });
    }
}
