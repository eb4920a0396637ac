/*
 * Serves an OverseasEmailLoginDialog with a SocialLoginPresenter2 requester bound to the
 * constructor's account id. The view's calls for quick social login, account update and showing
 * the unbind dialog each pass straight to that requester. The requester reports outcomes through
 * the listener from createCallback to the dialog's callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.QuickSocialCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.OverseasEmailLoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.SocialLoginPresenter2;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class SocialLoginPresenter extends BasePresenter2 implements QuickSocialCallback {
    /**
     * Set once in the constructor and given to SocialLoginPresenter2 when the requester is
     * created.
     */
    private final String accountId;

    @Override
    protected BasePresenter registerModel() {
        return createSocialLoginTask();
    }

    public SocialLoginPresenter(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // A result that arrives while getView() is null is discarded; otherwise the view must be
        // an OverseasEmailLoginDialog for the cast to succeed.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null)
                    ((OverseasEmailLoginDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((OverseasEmailLoginDialog) getView()).getCallback().onError(data);
            }
        };
    }

    protected SocialLoginPresenter2 createSocialLoginTask() {
        return new SocialLoginPresenter2(createCallback(), accountId);
    }

    @Override
    public void quickSocialLogin(SocialLoginBean socialLoginBean, ISocialLoginService socialLoginService) {
        ((SocialLoginPresenter2) getModel()).quickSocialLogin(socialLoginBean, socialLoginService);
    }

    @Override
    public void updateAccount(String account, String password) {
        ((SocialLoginPresenter2) getModel()).updateAccount(account, password);
    }

    @Override
    public void showUnbindDialog() {
        ((SocialLoginPresenter2) getModel()).showUnbindDialog();
    }
}
