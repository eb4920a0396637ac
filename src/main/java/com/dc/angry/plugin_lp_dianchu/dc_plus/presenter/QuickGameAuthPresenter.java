/*
 * Connects an AccountRegisterDialog view to a RegisterPresenter model returning QuickGameBean
 * responses. checkAccount casts getModel() to RegisterPresenter and hands over the account and
 * password. The outcome returns asynchronously through the callback into the dialog's callback,
 * and is dropped if no view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.AccountCheckCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountRegisterDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.RegisterPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class QuickGameAuthPresenter extends BasePresenter2 implements AccountCheckCallback {
    @Override
    protected BasePresenter registerModel() {
        return createRegisterPresenter();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> quickGameBeanResponseBean) {
                // The response bean is relayed as received. A view of another type makes this cast
                // throw ClassCastException.
                if (getView() != null)
                    ((AccountRegisterDialog) getView()).getCallback().onSuccess(quickGameBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Failures reach onError under the same null-view check.
                if (getView() != null)
                    ((AccountRegisterDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected RegisterPresenter createRegisterPresenter() {
        // Each call creates a new callback along with the model.
        return new RegisterPresenter(createCallback());
    }

    @Override
    public void checkAccount(String account, String password) {
        ((RegisterPresenter) getModel()).checkAccount(account, password);
    }
}
