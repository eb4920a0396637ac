/*
 * Submits a real-name check. verifyIdentity sends the longe_token, the name and ID number
 * encrypted through DataEncryptor, and the device id to the user-center path. On success it
 * forwards the raw reply body to the callback as a String, without parsing it.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.ResetMarker;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

/**
 * @descibe 实名认证逻辑实现类
 */
public class IdentityVerifyPresenter extends BasePresenter<String> implements ResetMarker {

    public IdentityVerifyPresenter(Callbacks.SuccessCallback<String> callback) {
        super(callback);
    }

    public void verifyIdentity(String name, String idNumber, String longeToken) {
        // Clearing the shared params map first keeps fields from earlier requests out of this one.
        params.clear();
        params.put("longe_token", longeToken);
        params.put("name", DataEncryptor.encryptData(name));
        params.put("id_card", DataEncryptor.encryptData(idNumber));
        params.put("device_id", DianchuSdk.getInstance().getDcDeviceId());
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/IdentityBingLimitAge")
                .await(new ApiCallback<ResultBean>(callback) {
                    @Override
                    public void onResult(ResultBean data) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        // No parsing or empty-data check happens here, so whatever body the server
                        // returns reaches onSuccess unchanged.
                        responseBean.body = data.getBody();
                        responseBean.requestPath = "usercenter/client/IdentityBingLimitAge";
                        callback.onSuccess(responseBean);
                    }
                });
    }
}
