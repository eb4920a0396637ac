/*
 * Queries the user center for limit information about an account or a device and hands the parsed
 * PlusAccountBlockedBean to the callback given at construction. Both calls reuse the inherited
 * params map. Each clears it, sets one key, and awaits an ApiCallback whose onResult parses the
 * body. A null bean or null data becomes an ErrorBean with code 889 sent to accessError; otherwise
 * a ResponseBean carrying the bean and the result's HTTP path goes to onSuccess. The two methods
 * differ only in the key they send and the endpoint they call.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.PlusAccountBlockedBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.AccountCallback;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class AccountBlockedPresenter extends BasePresenter<PlusAccountBlockedBean> implements AccountCallback {

    public AccountBlockedPresenter(Callbacks.SuccessCallback<PlusAccountBlockedBean> callback) {
        super(callback);
    }

    @Override
    public void notifyAccount(String loginToken) {
        // params is shared by every method on this presenter. Clearing it first keeps keys left by
        // an earlier request out of this one.
        params.clear();
        params.put("longe_token", loginToken);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/UserLimitInfo").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<PlusAccountBlockedBean> responseBean = new ResponseBean<>();
                PlusAccountBlockedBean plusAccountBlockedBean = fromJson(resultBean.getBody(), PlusAccountBlockedBean.class);
                // A body that fails to parse and a parsed body without data both count as failure.
                // The short-circuit || means getData is only called once the bean is known to be
                // non-null.
                if (plusAccountBlockedBean == null || plusAccountBlockedBean.getData() == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    // The error carries the server's info text and the path reported by the
                    // result, so the caller can tell which endpoint failed.
                    errorBean.requestPath = resultBean.httpPath;
                    callback.accessError(errorBean);
                    // Returning here skips the success path, so each result triggers exactly one
                    // of accessError or onSuccess.
                    return;
                }
                responseBean.body = plusAccountBlockedBean;
                responseBean.requestPath = resultBean.httpPath;
                callback.onSuccess(responseBean);
            }
        });
    }

    @Override
    public void notifyPhone(String deviceId) {
        params.clear();
        params.put("device_id", deviceId);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/DeviceLimitInfo").await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<PlusAccountBlockedBean> responseBean = new ResponseBean<>();
                PlusAccountBlockedBean plusAccountBlockedBean = fromJson(resultBean.getBody(), PlusAccountBlockedBean.class);
                if (plusAccountBlockedBean == null || plusAccountBlockedBean.getData() == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = resultBean.httpPath;
                    callback.accessError(errorBean);
                    return;
                }
                responseBean.body = plusAccountBlockedBean;
                responseBean.requestPath = resultBean.httpPath;
                callback.onSuccess(responseBean);
            }
        });
    }
}
