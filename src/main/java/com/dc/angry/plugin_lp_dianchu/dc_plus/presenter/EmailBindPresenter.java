/*
 * Drives a ForgetPasswordEmailDialog through an EmailResetRequester. getCaptchaForEmail asks for a
 * code for an email address. verifyCaptcha sends the account, captcha, new password and token to
 * the requester, and the outcome travels back through the listener from createCallback to the
 * dialog's callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.CaptchaVerifyCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.ForgetPasswordEmailDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.EmailResetRequester;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class EmailBindPresenter extends BasePresenter2 implements CaptchaVerifyCallback {
    @Override
    protected BasePresenter registerModel() {
        return createEmailBindTask();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // The dialog is looked up at delivery time and must be a ForgetPasswordEmailDialog; while
        // getView() is null the response is ignored.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null)
                    ((ForgetPasswordEmailDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((ForgetPasswordEmailDialog) getView()).getCallback().onError(data);
            }
        };
    }

    protected EmailResetRequester createEmailBindTask() {
        return new EmailResetRequester(createCallback());
    }

    @Override
    public void verifyCaptcha(String account, String captcha, String password, String token) {
        ((EmailResetRequester) getModel()).verifyCaptcha(account, captcha, password, token);
    }

    @Override
    public void getCaptchaForEmail(String email) {
        ((EmailResetRequester) getModel()).getCaptchaForEmail(email);
    }
}
