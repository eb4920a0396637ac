/*
 * Pairs a RealnameConfirmDialog with a StringRequester whose responses carry a String payload. It
 * has no forwarding methods of its own. It only supplies the requester and the listener that
 * relays results to the dialog.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.RealnameConfirmDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.StringRequester;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class ServerTokenPresenter extends BasePresenter2 {
    @Override
    protected BasePresenter registerModel() {
        return createServerTokenTask();
    }

    @Override
    public SuccessCallback<String> createCallback() {
        // Typed to String to match StringRequester. Results are dropped when getView() is null,
        // and the view must be a RealnameConfirmDialog.
        return new SuccessCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> data) {
                if (getView() != null)
                    ((RealnameConfirmDialog) getView()).getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    ((RealnameConfirmDialog) getView()).getCallback().onError(data);
            }
        };
    }

    protected StringRequester createServerTokenTask() {
        return new StringRequester(createCallback());
    }
}
