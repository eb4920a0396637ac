/*
 * Backs an EmailRegisterDialog with an EmailRegisterPresenter requester for email sign-up. The
 * view calls getCaptchaForEmail to request a code, then registerByEmail with the account, password
 * and that code. Both calls go straight to the requester, and its results flow back through
 * createCallback to the dialog's callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailRegisterCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.EmailRegisterDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.EmailRegisterPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class CaptchaPresenter extends BasePresenter2 implements EmailRegisterCallback {
    @Override
    protected BasePresenter registerModel() {
        return createCaptchaTask();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // Results reach the dialog only while getView() is non-null. The view is cast to
        // EmailRegisterDialog at delivery time, so a different view type would raise a
        // ClassCastException.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null)
                    ((EmailRegisterDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((EmailRegisterDialog) getView()).getCallback().onError(data);
            }
        };
    }

    protected EmailRegisterPresenter createCaptchaTask() {
        return new EmailRegisterPresenter(createCallback());
    }

    @Override
    public void registerByEmail(String account, String password, String captcha) {
        ((EmailRegisterPresenter) getModel()).registerByEmail(account, password, captcha);
    }

    @Override
    public void getCaptchaForEmail(String email) {
        ((EmailRegisterPresenter) getModel()).getCaptchaForEmail(email);
    }
}
