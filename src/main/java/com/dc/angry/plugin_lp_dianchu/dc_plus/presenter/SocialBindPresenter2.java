/*
 * Handles social account registration for an OverseasLoginDialog through a SocialLoginRequester
 * tied to the constructor's account id. socialRegister passes the social login data and the
 * ISocialLoginService to the requester, and onSocialRegistered forwards the follow-up
 * notification. Results from the requester reach the dialog's callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialRegisterCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.OverseasLoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.SocialLoginRequester;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class SocialBindPresenter2 extends BasePresenter2 implements SocialRegisterCallback {
    /**
     * Final and set only in the constructor; it is handed to SocialLoginRequester when
     * createSocialBindTask runs.
     */
    private final String accountId;

    @Override
    protected BasePresenter registerModel() {
        return createSocialBindTask();
    }

    public SocialBindPresenter2(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // The view is fetched when a result arrives, not when the listener is built. A null view
        // means the result is dropped; otherwise the view must be an OverseasLoginDialog.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null)
                    ((OverseasLoginDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((OverseasLoginDialog) getView()).getCallback().onError(data);
            }
        };
    }

    protected SocialLoginRequester createSocialBindTask() {
        return new SocialLoginRequester(createCallback(), accountId);
    }

    @Override
    public void onSocialRegistered() {
        ((SocialLoginRequester) getModel()).onSocialRegistered();
    }

    @Override
    public void socialRegister(SocialLoginBean socialLoginBean, ISocialLoginService socialLoginService) {
        ((SocialLoginRequester) getModel()).socialRegister(socialLoginBean, socialLoginService);
    }
}
