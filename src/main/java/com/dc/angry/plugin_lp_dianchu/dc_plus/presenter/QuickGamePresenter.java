/*
 * Connects a LoginDialog view to an AccountLoginPresenter model that answers with QuickGameBean
 * responses. bindAccount, loginWithAccount and registerWithAccount each cast getModel() to
 * AccountLoginPresenter and forward their strings in order. Every outcome, from any of the three,
 * returns through the one callback into the dialog's callback, or is dropped with no view
 * attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PhoneLoginCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.LoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.AccountLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class QuickGamePresenter extends BasePresenter2 implements PhoneLoginCallback {
    @Override
    protected BasePresenter registerModel() {
        return createAccountLoginPresenter();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> quickGameBeanResponseBean) {
                // The view cannot tell which of the three requests produced this bean, because all
                // share one callback. A view of another type makes the cast throw
                // ClassCastException.
                if (getView() != null)
                    ((LoginDialog) getView()).getCallback().onSuccess(quickGameBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors reach onError under the same null-view rule.
                if (getView() != null)
                    ((LoginDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected AccountLoginPresenter createAccountLoginPresenter() {
        // A new callback is made for each model built.
        return new AccountLoginPresenter(createCallback());
    }

    @Override
    public void bindAccount(String bindType, String phone) {
        ((AccountLoginPresenter) getModel()).bindAccount(bindType, phone);
    }

    @Override
    public void loginWithAccount(String account, String password, String from) {
        ((AccountLoginPresenter) getModel()).loginWithAccount(account, password, from);
    }

    @Override
    public void registerWithAccount(String account, String password, String from) {
        ((AccountLoginPresenter) getModel()).registerWithAccount(account, password, from);
    }
}
