/*
 * Connects a PasswordLoginPage view to an AccountLoginPresenter2 requester for code-based login.
 * The requester is built with a listener from createCallback, and loginByCode passes its arguments
 * straight to that requester. The outcome comes back through the listener to the page's own
 * callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.CodeLoginCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.PasswordLoginPage;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.AccountLoginPresenter2;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class AccountBindPresenter extends BasePresenter2 implements CodeLoginCallback {
    @Override
    protected BasePresenter registerModel() {
        return createAccountBindTask();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // Each call returns a new listener that reads getView() when a result arrives, not when
        // the listener is built. A result that comes while getView() is null is dropped, and the
        // attached view must be a PasswordLoginPage or the cast fails.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null)
                    ((PasswordLoginPage) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((PasswordLoginPage) getView()).getCallback().onError(data);
            }
        };
    }

    protected AccountLoginPresenter2 createAccountBindTask() {
        return new AccountLoginPresenter2(createCallback());
    }

    @Override
    public void loginByCode(String account, String password, String quickSwitch) {
        ((AccountLoginPresenter2) getModel()).loginByCode(account, password, quickSwitch);
    }
}
