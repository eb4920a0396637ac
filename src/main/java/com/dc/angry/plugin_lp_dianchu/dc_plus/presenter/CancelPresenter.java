/*
 * Wraps a DeviceLoginPresenter requester for the account whose id is given to the constructor.
 * cancel() triggers the requester's fetchDeviceId call, and results come back through
 * createCallback to whatever view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.DeviceLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class CancelPresenter extends BasePresenter2 {
    /**
     * Handed to DeviceLoginPresenter when the requester is built; it is final and is set only in
     * the constructor.
     */
    private final String accountId;

    @Override
    public BasePresenter registerModel() {
        return createCancelTask();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // No cast is applied to the view here, unlike most presenters in this package, so the
        // callback of any attached view receives the result. Nothing is delivered while getView()
        // is null.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null) {
                    getView().getCallback().onSuccess(data);
                }
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null) {
                    getView().getCallback().onError(data);
                }
            }
        };
    }

    public DeviceLoginPresenter createCancelTask() {
        return new DeviceLoginPresenter(createCallback(), accountId);
    }

    public CancelPresenter(String accountId) {
        this.accountId = accountId;
    }

    public void cancel() {
        ((DeviceLoginPresenter) getModel()).fetchDeviceId();
    }
}
