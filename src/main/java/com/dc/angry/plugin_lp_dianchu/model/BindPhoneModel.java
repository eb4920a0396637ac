/*
 * Binds a phone number to an account, requests phone captchas, and looks up the login type of an
 * account. Each method clears the shared params map and encrypts the phone or account with
 * DataEncryptor before sending. Bind results go to the result LiveData. Captcha and login-type
 * results both go to the phone LiveData: the captcha result carries flag 101, and the lookup
 * carries the raw body in dataStr.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

/**
 * 手机绑定
 */
public class BindPhoneModel extends Model<String> {
    public BindPhoneModel(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String phone, String captcha, String longeToken) {
        params.clear();
        params.put("longe_token", longeToken);
        params.put("phone", DataEncryptor.encryptData(phone));
        params.put("captcha", captcha);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/BindPhone")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        // Masks the number for display: "12345678901" becomes "123****8901".
                        // substring(7, 11) needs at least 11 characters, and anything after the
                        // eleventh is dropped.
                        responseBean.body = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                        responseBean.requestPath = resultBean.httpPath;
                        getBaseViewModel().getResultLiveData().postValue(responseBean);

                    }
                });

    }

    /**
     * 获取绑定手机验证码
     */
    public void getCaptcha(String phone) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(phone));
        // Captcha type 5 is sent with the encrypted phone as the source.
        params.put("captcha_type", 5);
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/client/GeneratePhoneCaptcha").await(new ApiCallback<ResultBean>(this) {

            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<String> responseBean = new ResponseBean<>();
                responseBean.flag = 101;
                responseBean.requestPath = resultBean.httpPath;
                // Flag 101 separates this from the login-type lookup, which posts to the same
                // phone LiveData.
                getBaseViewModel().getPhoneLiveData().postValue(responseBean);
            }
        });
    }

    /**
     * Sends the encrypted account and hands the unparsed response body to observers in dataStr,
     * with no flag set.
     */
    public void getAccountLoginTypeFromPhone(String account) {
        params.clear();
        params.put("account", DataEncryptor.encryptData(account));
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/dcsdk/GetLoginTypeByAccount").await(new ApiCallback<ResultBean>(this) {

            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<String> responseBean = new ResponseBean<>();
                responseBean.requestPath = resultBean.httpPath;
                responseBean.dataStr = resultBean.getBody();
                getBaseViewModel().getPhoneLiveData().postValue(responseBean);
            }
        });
    }

}
