/*
 * Connects an AccountBlockedDialog view to a model of the login package's AccountBlockedPresenter
 * type. registerModel builds the model around a fresh callback. notifyAccount and notifyPhone pass
 * their string straight to that model. Its replies flow back through the callback into the
 * dialog's own callback, or are discarded when no view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusAccountBlockedBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.AccountCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AccountBlockedDialog;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class PlusAccountBlockedPresenter extends BasePresenter2 implements AccountCallback {
    @Override
    protected BasePresenter registerModel() {
        return createAccountBlockedPresenter();
    }

    @Override
    public SuccessCallback<PlusAccountBlockedBean> createCallback() {
        return new SuccessCallback<PlusAccountBlockedBean>() {
            @Override
            public void onSuccess(ResponseBean<PlusAccountBlockedBean> plusAccountBlockedBeanResponseBean) {
                // The response bean reaches the dialog callback unchanged. A view of any other
                // type makes the cast throw ClassCastException.
                if (getView() != null) {
                    ((AccountBlockedDialog) getView()).getCallback().onSuccess(plusAccountBlockedBeanResponseBean);
                }

            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Failures take the same path but end in onError.
                if (getView() != null) {
                    ((AccountBlockedDialog) getView()).getCallback().onError(errorBean);
                }

            }
        };

    }

    /**
     * The fully qualified name pins the model to the login package's AccountBlockedPresenter. Each
     * call also builds a new callback.
     */
    protected com.dc.angry.plugin_lp_dianchu.dc_plus.login.AccountBlockedPresenter createAccountBlockedPresenter() {
        return new com.dc.angry.plugin_lp_dianchu.dc_plus.login.AccountBlockedPresenter(createCallback());
    }

    /**
     * Both notify methods cast getModel() to that model type, so getModel() must yield one. Any
     * result comes back only through the callback.
     */
    @Override
    public void notifyAccount(String s) {
        ((com.dc.angry.plugin_lp_dianchu.dc_plus.login.AccountBlockedPresenter) getModel()).notifyAccount(s);
    }

    @Override
    public void notifyPhone(String s) {
        ((com.dc.angry.plugin_lp_dianchu.dc_plus.login.AccountBlockedPresenter) getModel()).notifyPhone(s);
    }
}
