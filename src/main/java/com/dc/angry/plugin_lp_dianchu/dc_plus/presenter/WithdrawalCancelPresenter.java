/*
 * Connects a WithdrawCancelDialog to a CancelWithdrawalPresenter requester whose responses carry a
 * PlusWithdrawalCancelTipsBean. logoutAccount sends an SMS code and updatePassword sends the
 * previous and new passwords; both are passed to the requester unchanged. Replies go through
 * createCallback to the dialog's callback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PasswordUpdateCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.CancelWithdrawalPresenter;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusWithdrawalCancelTipsBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class WithdrawalCancelPresenter extends BasePresenter2 implements PasswordUpdateCallback {
    @Override
    protected BasePresenter registerModel() {
        return createWithdrawalCancelTask();
    }

    @Override
    public SuccessCallback<PlusWithdrawalCancelTipsBean> createCallback() {
        // The view is resolved on each response. A null view drops the result, and a view that is
        // present must be a WithdrawCancelDialog.
        return new SuccessCallback<PlusWithdrawalCancelTipsBean>() {
            @Override
            public void onSuccess(ResponseBean<PlusWithdrawalCancelTipsBean> data) {
                if (getView() != null) {
                    ((WithdrawCancelDialog) getView()).getCallback().onSuccess(data);
                }
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null) {
                    ((WithdrawCancelDialog) getView()).getCallback().onError(data);
                }
            }
        };
    }

    protected CancelWithdrawalPresenter createWithdrawalCancelTask() {
        return new CancelWithdrawalPresenter(createCallback());
    }

    @Override
    public void logoutAccount(String smsCode) {
        ((CancelWithdrawalPresenter) getModel()).logoutAccount(smsCode);
    }

    @Override
    public void updatePassword(String previousPassword, String newPassword) {
        ((CancelWithdrawalPresenter) getModel()).updatePassword(previousPassword, newPassword);
    }
}
