/*
 * Wires a CancellationDialog view to a CancellationTipsPresenter model whose results are
 * PlusCancellationTipsBean responses. No request methods are declared; registerModel builds the
 * model with a callback. That callback relays outcomes to the dialog's own callback, and drops
 * them when no view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusCancellationTipsBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.CancellationTipsMarker;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CancellationDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.CancellationTipsPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class PlusCancellationTipsPresenter extends BasePresenter2 implements CancellationTipsMarker {
    @Override
    protected BasePresenter registerModel() {
        return createCancellationTipsPresenter();
    }

    @Override
    public SuccessCallback<PlusCancellationTipsBean> createCallback() {
        return new SuccessCallback<PlusCancellationTipsBean>() {
            @Override
            public void onSuccess(ResponseBean<PlusCancellationTipsBean> plusCancellationTipsBeanResponseBean) {
                // The response bean is passed on untouched. If the view is some other type, the
                // cast fails with ClassCastException.
                if (getView() != null)
                    ((CancellationDialog) getView()).getCallback().onSuccess(plusCancellationTipsBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors map to onError under the same null-view check.
                if (getView() != null)
                    ((CancellationDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected CancellationTipsPresenter createCancellationTipsPresenter() {
        // A new callback is created for every model built here.
        return new CancellationTipsPresenter(createCallback());
    }
}
