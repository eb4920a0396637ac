/*
 * Links a WindowBlankDialog to a SocialQuickLoginRequester whose responses carry a
 * PlusSocialQuickLoginBean. It implements BindMarker without adding methods, so it only builds the
 * requester and relays its results.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.BindMarker;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WindowBlankDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.SocialQuickLoginRequester;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusSocialQuickLoginBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class SocialQuickLoginPresenter extends BasePresenter2 implements BindMarker {
    @Override
    protected BasePresenter registerModel() {
        return createSocialQuickLoginTask();
    }

    @Override
    public SuccessCallback<PlusSocialQuickLoginBean> createCallback() {
        // The view is looked up on each response. With no view the result is dropped, and a view
        // that is present must be a WindowBlankDialog or the cast throws.
        return new SuccessCallback<PlusSocialQuickLoginBean>() {
            @Override
            public void onSuccess(ResponseBean<PlusSocialQuickLoginBean> data) {
                if (getView() != null) {
                    ((WindowBlankDialog) getView()).getCallback().onSuccess(data);
                }
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null) {
                    ((WindowBlankDialog) getView()).getCallback().onError(data);
                }
            }
        };
    }

    /**
     * Gets a fresh listener from createCallback, so this requester's callback is not shared.
     */
    protected SocialQuickLoginRequester createSocialQuickLoginTask() {
        return new SocialQuickLoginRequester(createCallback());
    }
}
