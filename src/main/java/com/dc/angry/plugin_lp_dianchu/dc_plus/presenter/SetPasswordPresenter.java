/*
 * Links a BlankDialog to a SetPasswordRequester whose responses carry a PlusSetPasswordBean. It
 * implements CancelMarker but declares nothing beyond its overrides, so its work is to build the
 * requester and relay its results.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.CancelMarker;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.BlankDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.SetPasswordRequester;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusSetPasswordBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class SetPasswordPresenter extends BasePresenter2 implements CancelMarker {
    @Override
    protected BasePresenter registerModel() {
        return createSetPasswordTask();
    }

    @Override
    public SuccessCallback<PlusSetPasswordBean> createCallback() {
        // The listener resolves the view on each response. A null view means the result is
        // discarded, and a non-null view must be a BlankDialog.
        return new SuccessCallback<PlusSetPasswordBean>() {
            @Override
            public void onSuccess(ResponseBean<PlusSetPasswordBean> data) {
                if (getView() != null) {
                    ((BlankDialog) getView()).getCallback().onSuccess(data);
                }
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null) {
                    ((BlankDialog) getView()).getCallback().onError(data);
                }
            }
        };
    }

    /**
     * createCallback returns a new listener on every call, so this requester does not share its
     * callback with another requester.
     */
    protected SetPasswordRequester createSetPasswordTask() {
        return new SetPasswordRequester(createCallback());
    }
}
