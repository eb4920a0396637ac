/*
 * Wires a BlankDialog2 view to an AccountRepeatTipPresenter model that reports
 * PlusAccountRepeatTipBean results. There are no request methods here: registerModel only builds
 * the model around the callback. What the model reports goes to the dialog's callback when a view
 * is attached and is dropped otherwise.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusAccountRepeatTipBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialLoginMarker;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.BlankDialog2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.AccountRepeatTipPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class PlusAccountRepeatTipPresenter extends BasePresenter2 implements SocialLoginMarker {
    @Override
    protected BasePresenter registerModel() {
        return createAccountRepeatTipPresenter();
    }

    @Override
    public SuccessCallback<PlusAccountRepeatTipBean> createCallback() {
        return new SuccessCallback<PlusAccountRepeatTipBean>() {
            @Override
            public void onSuccess(ResponseBean<PlusAccountRepeatTipBean> plusAccountRepeatTipBeanResponseBean) {
                // getView() is read twice, once for the null check and once for the cast. A view
                // that is not a BlankDialog2 makes the cast throw.
                if (getView() != null)
                    ((BlankDialog2) getView()).getCallback().onSuccess(plusAccountRepeatTipBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors go to onError under the same null-view rule.
                if (getView() != null)
                    ((BlankDialog2) getView()).getCallback().onError(errorBean);
            }
        };
    }

    /**
     * Each call makes a new callback and a new model. Overriding this changes what registerModel
     * returns.
     */
    protected AccountRepeatTipPresenter createAccountRepeatTipPresenter() {
        return new AccountRepeatTipPresenter(createCallback());
    }
}
