/*
 * Pairs an IdVerifyDialog with an IdentityVerifyPresenter requester whose responses carry a
 * String; it implements ResetMarker without extra methods and only relays results.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.ResetMarker;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.IdVerifyDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.IdentityVerifyPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class TokenPresenter extends BasePresenter2 implements ResetMarker {
    @Override
    protected BasePresenter registerModel() {
        return createTokenTask();
    }

    @Override
    public SuccessCallback<String> createCallback() {
        // Delivery happens only when getView() is non-null; the view is then cast to
        // IdVerifyDialog, and its callback receives either the success or the error.
        return new SuccessCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> data) {
                if (getView() != null)
                    ((IdVerifyDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((IdVerifyDialog) getView()).getCallback().onError(data);
            }
        };
    }

    /**
     * The listener passed here is what ties the requester's replies to this presenter's view.
     */
    protected IdentityVerifyPresenter createTokenTask() {
        return new IdentityVerifyPresenter(createCallback());
    }
}
