/*
 * Sends account-cancellation requests to the user center for a login token. One call fetches
 * GetGameUserCancelInfo and passes the raw body through. The other sends the same fields to
 * GameCancelCancellationUser and re-reports the user from the uid and tokens it returns. Both
 * clear the shared params map and send the token with the login device id, the device model and
 * the os string android. The second parses into PlusWithdrawalCancelTipsBean, fails with code 889
 * when data is missing, and chooses between reportUserInfoDetailed and reportUserInfo by login
 * type before calling onSuccess.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import android.os.Build;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusWithdrawalCancelTipsBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PasswordUpdateCallback;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class CancelWithdrawalPresenter extends BasePresenter<PlusWithdrawalCancelTipsBean> implements PasswordUpdateCallback {

    public CancelWithdrawalPresenter(Callbacks.SuccessCallback<PlusWithdrawalCancelTipsBean> callback) {
        super(callback);
    }

    @Override
    public void logoutAccount(String loginToken) {
        params.clear();
        params.put("longe_token", loginToken);
        // The device id comes from DeviceIdHelper.getLoginDeviceId, not from
        // DianchuSdk.getDcDeviceId as in the login presenters.
        params.put("device_id", DeviceIdHelper.getLoginDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetGameUserCancelInfo").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<PlusWithdrawalCancelTipsBean> responseBean = new ResponseBean<>();
                responseBean.dataStr = resultBean.getBody();
                responseBean.requestPath = resultBean.httpPath;
                callback.onSuccess(responseBean);
            }
        });
    }

    @Override
    public void updatePassword(String loginToken, String loginType) {
        params.clear();
        params.put("longe_token", loginToken);
        params.put("device_id", DeviceIdHelper.getLoginDeviceId());
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GameCancelCancellationUser").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<PlusWithdrawalCancelTipsBean> responseBean = new ResponseBean<>();
                PlusWithdrawalCancelTipsBean body = fromJson(resultBean.getBody(), PlusWithdrawalCancelTipsBean.class);
                if (body == null || body.getData() == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = resultBean.httpPath;
                    callback.accessError(errorBean);
                    return;
                }
                PlusWithdrawalCancelTipsBean.DataEntity data = body.getData();
                responseBean.body = body;
                // The account name comes from DianchuSdk, not from the response data.
                String loginAccount = DianchuSdk.getInstance().getLoginAccount();
                // Types 1002 and 1003 go through the detailed report with the account in both
                // account slots and an empty password, because this method has no password. For
                // example, loginType 1003 takes this branch, while -2 falls through to
                // reportUserInfo.
                if ("1002".equals(loginType) || "1003".equals(loginType)) {
                    DianchuSdk.getInstance().reportUserInfoDetailed(data.getUid(),
                            data.getLonge_token(), data.getRefresh_token(),
                            loginAccount, loginType,
                            loginAccount, "");
                } else {
                    DianchuSdk.getInstance().reportUserInfo(data.getUid(), data.getLonge_token(), data.getRefresh_token(), loginAccount, loginType);
                }
                responseBean.requestPath = resultBean.httpPath;
                callback.onSuccess(responseBean);
            }
        });
    }
}
