/*
 * Connects an EmailForgetDialog to an EmailPasswordRequester for email code checks. The
 * constructor's page id goes to the superclass and is read back as pageId when the requester is
 * created. getCaptchaForEmail requests a code and verifyEmailCode submits it with an action
 * string; both are passed on unchanged, and replies go to the dialog's callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailVerifyCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.EmailForgetDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.EmailPasswordRequester;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class EmailCaptchaPresenter extends BasePresenter2 implements EmailVerifyCallback {
    public EmailCaptchaPresenter(String pageId) {
        super(pageId);
    }

    @Override
    protected BasePresenter registerModel() {
        return createEmailCaptchaTask();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // Delivery is skipped when getView() is null; otherwise the view is cast to
        // EmailForgetDialog, so the attached view must be of that type.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null)
                    ((EmailForgetDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((EmailForgetDialog) getView()).getCallback().onError(data);
            }
        };
    }

    protected EmailPasswordRequester createEmailCaptchaTask() {
        return new EmailPasswordRequester(createCallback(), pageId);
    }

    @Override
    public void verifyEmailCode(String email, String captcha, String action) {
        ((EmailPasswordRequester) getModel()).verifyEmailCode(email, captcha, action);
    }

    @Override
    public void getCaptchaForEmail(String email) {
        ((EmailPasswordRequester) getModel()).getCaptchaForEmail(email);
    }
}
