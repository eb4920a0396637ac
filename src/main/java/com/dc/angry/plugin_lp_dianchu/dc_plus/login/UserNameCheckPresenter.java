/*
 * Checks an account with the user center. It sends the account, encrypted by DataEncryptor, to
 * GetAccountLoginType and parses the reply into a UserNameCheckBean. A missing bean or missing
 * data yields an 889 ErrorBean; otherwise the bean and the result's path go to onSuccess.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.EmailCheckCallback;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNameCheckBean;

public class UserNameCheckPresenter extends BasePresenter<UserNameCheckBean> implements EmailCheckCallback {
    public UserNameCheckPresenter(Callbacks.SuccessCallback<UserNameCheckBean> callback) {
        super(callback);
    }

    @Override
    public void checkEmail(String email) {
        params.clear();
        params.put("account", DataEncryptor.encryptData(email));
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/GetAccountLoginType").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                UserNameCheckBean userNameCheckBean = fromJson(resultBean.getBody(), UserNameCheckBean.class);
                if (userNameCheckBean == null || userNameCheckBean.getData() == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    // The error uses the fixed endpoint string, while the success response uses
                    // resultBean.httpPath.
                    errorBean.requestPath = "usercenter/dcsdk/GetAccountLoginType";
                    callback.accessError(errorBean);
                    return;
                }
                callback.onSuccess(new ResponseBean<>(userNameCheckBean, resultBean.httpPath));
            }
        });
    }
}
