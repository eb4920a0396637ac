/*
 * Registers an account with a password through RegisterNormal and, on success, reports the new
 * session to DianchuSdk with login type 1002. The request carries the account as given, the MD5
 * hex of the password, the SDK device id, the device model and the os string android. A body
 * without data becomes an 889 ErrorBean.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import android.os.Build;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.AccountCheckCallback;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.utils.common.EncryptUtils;

public class RegisterPresenter extends BasePresenter<QuickGameBean> implements AccountCheckCallback {


    public RegisterPresenter(Callbacks.SuccessCallback<QuickGameBean> callback) {
        super(callback);
    }

    @Override
    public void checkAccount(String email, String password) {
        params.clear();
        params.put("account", email);
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/RegisterNormal").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                QuickGameBean quickGameBean = fromJson(resultBean.getBody(), QuickGameBean.class);
                // body and requestPath are set before the check, but on failure this responseBean
                // is dropped and never reaches the callback.
                responseBean.body = quickGameBean;
                responseBean.requestPath = "usercenter/client/RegisterNormal";
                QuickGameBean.DataEntity data = null;
                // The assignment inside the condition fills data only when body is non-null, so
                // data is non-null once the check passes.
                if (responseBean.body == null || (data = responseBean.body.getData()) == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = "usercenter/client/RegisterNormal";
                    callback.accessError(errorBean);
                    return;
                }
                // Reporting comes before onSuccess, so the caller is notified only after
                // DianchuSdk has been handed the uid and tokens.
                DianchuSdk.getInstance().reportUserInfoDetailed(data.getUid(),
                        data.getLonge_token(), data.getRefresh_token(),
                        email, "1002",
                        email, password);
                callback.onSuccess(responseBean);
            }
        });
    }
}
