/*
 * Binds an email address to an account and requests email verification codes from the user center,
 * in a WSY variant and a default variant. Each method clears the shared params map, fills it with
 * the email encrypted by DataEncryptor, and starts the request. On a result it posts a
 * ResponseBean carrying the request path to the view model's result LiveData. Captcha requests
 * also set flag 101, so observers of that one LiveData can tell them apart from bind results,
 * which leave the flag unset.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.locale.LocaleUtils;
import com.dc.angry.plugin_lp_dianchu.manager.DataEncryptor;
import com.dc.angry.plugin_lp_dianchu.viewmodel.StringViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class BindEmailModel extends Model<String> {


    public BindEmailModel(Fragment mFragment) {
        super(mFragment);
    }

    /**
     * Results are posted through StringViewModel, matching the String type parameter of Model.
     */
    @Override
    public Class<StringViewModel> getVMClass() {
        return StringViewModel.class;
    }

    /**
     * Binds the email using the captcha requested by getCaptchaForEmailByWSY. Clearing params
     * first means no field from an earlier request on this model is sent along.
     */
    public void bindEmailForWSY(String email, String captcha, String longeToken) {
        params.clear();
        params.put("longe_token", longeToken);
        params.put("email", DataEncryptor.encryptData(email));
        params.put("captcha", captcha);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/BindEmail")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        responseBean.requestPath = resultBean.httpPath;
                        getBaseViewModel().getResultLiveData().postValue(responseBean);

                    }
                });
    }

    /**
     * Asks the server to email a code to this address. The text of the mail follows the engine
     * language.
     */
    public void getCaptchaForEmailByWSY(String email) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(email));
        // The default variant, getCaptchaForEmail, sends captcha type 6 and is otherwise
        // identical.
        params.put("captcha_type", 5);
        params.put("captcha_email_lang", LocaleUtils.getEngineLanguage());
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/GenerateEmailCaptcha")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        // Flag 101 marks this as a captcha response rather than a bind result.
                        responseBean.flag = 101;
                        responseBean.requestPath = resultBean.httpPath;
                        getBaseViewModel().getResultLiveData().postValue(responseBean);
                    }
                });
    }


    /**
     * Unlike bindEmailForWSY, this uses the dcsdk BindMailAndType endpoint and adds mail_type 1.
     */
    public void bindEmail(String email, String captcha, String longeToken) {
        params.clear();
        params.put("longe_token", longeToken);
        params.put("email", DataEncryptor.encryptData(email));
        params.put("captcha", captcha);
        params.put("mail_type", 1);
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/BindMailAndType")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        responseBean.requestPath = resultBean.httpPath;
                        getBaseViewModel().getResultLiveData().postValue(responseBean);

                    }
                });

    }

    /**
     * Same request as getCaptchaForEmailByWSY except for the captcha type.
     */
    public void getCaptchaForEmail(String email) {
        params.clear();
        params.put("source", DataEncryptor.encryptData(email));
        params.put("captcha_type", 6);
        params.put("captcha_email_lang", LocaleUtils.getEngineLanguage());
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/GenerateEmailCaptcha")
                .await(new ApiCallback<ResultBean>(this) {

                    @Override
                    public void onResult(ResultBean resultBean) {
                        ResponseBean<String> responseBean = new ResponseBean<>();
                        responseBean.flag = 101;
                        responseBean.requestPath = resultBean.httpPath;
                        getBaseViewModel().getResultLiveData().postValue(responseBean);
                    }
                });
    }
}
