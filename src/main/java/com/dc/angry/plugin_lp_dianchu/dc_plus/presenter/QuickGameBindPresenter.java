/*
 * Connects an EmailLoginDialog view to an EmailLoginPresenter model that answers with
 * QuickGameBean responses. loginByEmail forwards email, password and bind type to the model
 * unchanged. The outcome comes back through the callback to the dialog's callback, and is
 * discarded when the view is gone.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailLoginCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.EmailLoginDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.EmailLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class QuickGameBindPresenter extends BasePresenter2 implements EmailLoginCallback {
    @Override
    protected BasePresenter registerModel() {
        return createEmailLoginPresenter();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> quickGameBeanResponseBean) {
                // The response bean is passed on unchanged. A view that is not an EmailLoginDialog
                // makes the cast throw.
                if (getView() != null)
                    ((EmailLoginDialog) getView()).getCallback().onSuccess(quickGameBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors go to onError under the same null-view rule.
                if (getView() != null)
                    ((EmailLoginDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected EmailLoginPresenter createEmailLoginPresenter() {
        // Every call builds a new callback for the new model.
        return new EmailLoginPresenter(createCallback());
    }

    @Override
    public void loginByEmail(String email, String password, String bindType) {
        ((EmailLoginPresenter) getModel()).loginByEmail(email, password, bindType);
    }
}
