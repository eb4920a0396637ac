/*
 * Signs in with a device id in two steps. fetchDeviceId asks DianchuSdk to register a device id
 * and feeds the id and its ResultBean into loginWithDeviceId. That method either fails at once on
 * an empty id or posts the id, device model and os to one of two endpoints chosen by
 * isChineseMainland. A parsed QuickGameBean with data is stamped with login type -2, flag 1 and
 * the device id as its account before onSuccess; missing data yields an 889 ErrorBean. The source
 * given at construction labels the behavior log entry.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.login;

import android.os.Build;
import android.text.TextUtils;

import com.dc.angry.abstraction.impl.log.operator.LoginEventDelegate;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class DeviceLoginPresenter extends BasePresenter<QuickGameBean> {
    /**
     * Set once in the constructor and passed as the first argument to
     * BehaviorLogger.logRequestOptionalAccount.
     */
    private final String source;

    public DeviceLoginPresenter(Callbacks.SuccessCallback<QuickGameBean> callback, String source) {
        super(callback);
        this.source = source;
    }

    /**
     * 获取设备号
     */
    public void fetchDeviceId() {
        DeviceLoginPresenter presenter = this;
        // The whole login runs inside this callback, so nothing is requested until
        // registerDeviceId reports back.
        DianchuSdk.getInstance().registerDeviceId((deviceId, result) -> {
            presenter.loginWithDeviceId(deviceId, result);
        });
    }

    /**
     * 使用设备号登录
     */
    private void loginWithDeviceId(String deviceId, ResultBean result) {
        // A null or empty id ends the flow here. The error is built from registerDeviceId's
        // result, sent to accessError and logged with the tag device, and no request is made.
        if (TextUtils.isEmpty(deviceId)) {
            ErrorBean errorBean = new ErrorBean(result);
            callback.accessError(errorBean);
            LoginEventDelegate.logLoginThirdError(errorBean.body, "dc_login_error", "device");
            return;
        }
        params.clear();
        params.put("device_id", deviceId);
        params.put("device_type", Build.MODEL);
        params.put("device_os", "android");
        // Records the device id as the login account with type -2 before the request, so it is
        // already set even if the request later fails.
        DianchuSdk.getInstance().setLoginAccount(deviceId, "-2");
        String requestPath;
        if (DianchuSdk.getInstance().isChineseMainland()) {
            requestPath = "usercenter/client/RegisterTourist";
        } else {
            requestPath = "usercenter/client/LoginDevice";
        }
        BehaviorLogger.logRequestOptionalAccount(source, requestPath, "behavior_0100", "-2", deviceId);
        // The anonymous callback below needs an effectively final value, so the chosen path is
        // copied here.
        String finalRequestPath = requestPath;
        DianchuSdk.getInstance().requestUserCenter(params, finalRequestPath).await(new ApiCallback<ResultBean>(callback) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<QuickGameBean> responseBean = new ResponseBean<>();
                QuickGameBean deviceLoginBean = fromJson(resultBean.getBody(), QuickGameBean.class);
                if (deviceLoginBean == null || deviceLoginBean.getData() == null) {
                    //  返回数据为空，说明失败啦~
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    callback.accessError(errorBean);
                    errorBean.requestPath = finalRequestPath;
                    return;
                }
                // Type -2 matches the setLoginAccount call above. The account in the returned data
                // is overwritten with the device id.
                deviceLoginBean.loginType = "-2";
                responseBean.body = deviceLoginBean;
                responseBean.flag = 1;
                responseBean.body.getData().setAccount(deviceId);
                responseBean.requestPath = finalRequestPath;
                callback.onSuccess(responseBean);
            }

            @Override
            public void onErrorResult(ErrorBean error) {
                LoginEventDelegate.logLoginThirdError(error.body, "dc_login_error", "device");
            }
        });
    }
}
