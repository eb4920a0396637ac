/*
 * Wires an AddictionTipsDialog2 view to a StringPresenter model that reports String responses. No
 * request methods are declared: registerModel builds the model around a callback. That callback
 * forwards outcomes to the dialog's callback while a view is attached and drops them otherwise.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.RegisterMarker;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.StringPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class StringResultPresenter extends BasePresenter2 implements RegisterMarker {
    @Override
    protected BasePresenter registerModel() {
        return createStringPresenter();
    }

    @Override
    public SuccessCallback<String> createCallback() {
        return new SuccessCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> stringResponseBean) {
                // The String response bean passes through unchanged. A view of another type makes
                // the cast throw ClassCastException.
                if (getView() != null)
                    ((AddictionTipsDialog2) getView()).getCallback().onSuccess(stringResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Failures reach onError under the same null-view check.
                if (getView() != null)
                    ((AddictionTipsDialog2) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected StringPresenter createStringPresenter() {
        // Each call yields a new model with its own new callback.
        return new StringPresenter(createCallback());
    }
}
