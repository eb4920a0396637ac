/*
 * Connects an AccountTypeCheckDialog view to the login package's UserNameCheckPresenter model,
 * which answers with UserNameCheckBean responses. checkEmail casts getModel() to that model type
 * and forwards the email. The answer returns through the callback into the dialog's callback, and
 * is dropped when no view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailCheckCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountTypeCheckDialog;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNameCheckBean;

public class UserNameCheckPresenter extends BasePresenter2 implements EmailCheckCallback {


    @Override
    protected BasePresenter registerModel() {
        return createUserNameCheckPresenter();
    }

    @Override
    public SuccessCallback<UserNameCheckBean> createCallback() {
        return new SuccessCallback<UserNameCheckBean>() {
            @Override
            public void onSuccess(ResponseBean<UserNameCheckBean> userNameCheckBeanResponseBean) {
                // The response bean is passed along unchanged. A view that is not an
                // AccountTypeCheckDialog makes the cast throw.
                if (getView() != null)
                    ((AccountTypeCheckDialog) getView()).getCallback().onSuccess(userNameCheckBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors reach onError under the same null-view rule.
                if (getView() != null)
                    ((AccountTypeCheckDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    /**
     * The fully qualified name is required because the simple name UserNameCheckPresenter would
     * mean this class itself. Each call also builds a new callback.
     */
    protected com.dc.angry.plugin_lp_dianchu.dc_plus.login.UserNameCheckPresenter createUserNameCheckPresenter() {
        return new com.dc.angry.plugin_lp_dianchu.dc_plus.login.UserNameCheckPresenter(createCallback());
    }

    @Override
    public void checkEmail(String email) {
        ((com.dc.angry.plugin_lp_dianchu.dc_plus.login.UserNameCheckPresenter) getModel()).checkEmail(email);
    }
}
