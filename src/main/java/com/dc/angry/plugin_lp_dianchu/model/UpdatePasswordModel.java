/*
 * Sends password-change and captcha requests to the user center through the DianchuSdk singleton
 * and reports each outcome on the view model's LiveData. Every request method reuses the inherited
 * params map, clearing it first, fills it and awaits an ApiCallback. Results go out as a
 * ResponseBean on the result LiveData, or as an ErrorBean with code 889 on the error LiveData when
 * the body lacks data.
 */
package com.dc.angry.plugin_lp_dianchu.model;

import androidx.fragment.app.Fragment;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.viewmodel.UpdatePasswordViewModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.response.UpdatePasswordBean;
import com.dc.angry.utils.common.EncryptUtils;

public class UpdatePasswordModel extends Model<UpdatePasswordBean> {

    public UpdatePasswordModel(Fragment mFragment) {
        super(mFragment);
    }

    @Override
    public Class<UpdatePasswordViewModel> getVMClass() {
        return UpdatePasswordViewModel.class;
    }


    /**
     * @param longe_token token
     * @param captcha     验证码
     * @param password    新的用户密码，提交前做MD5加密
     */

    public void updataPassword(String longe_token, String captcha, String password) {
        // Clearing first stops keys from an earlier call, such as captcha_type from getCaptcha,
        // from being sent with this request.
        params.clear();
        params.put("longe_token", longe_token);
        params.put("captcha", captcha);
        // Only the MD5 digest string of the new password is sent, never the plain text.
        params.put("password", EncryptUtils.encryptMD5ToString(password));
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/dcsdk/ChangePassword").await(new ApiCallback<ResultBean>(this) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<UpdatePasswordBean> responseBean = new ResponseBean<>();
                responseBean.body = fromJson(resultBean.getBody(), UpdatePasswordBean.class);
                // Success needs both a parsed body and non-null data; a reply whose data is
                // missing is reported as an error rather than a result.
                if (responseBean.body != null && responseBean.body.getData() != null) {
                    // All three methods post to the same result LiveData, so the request path lets
                    // observers tell which endpoint answered.
                    responseBean.requestPath = resultBean.httpPath;
                    getBaseViewModel().getResultLiveData().postValue(responseBean);
                } else {
                    // Code 889 carries the server's info text plus the empty-data string resource
                    // for display.
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = resultBean.httpPath;
                    getBaseViewModel().getErrorLiveData().postValue(errorBean);
                }

            }
        });
    }

    /**
     * 获取更新密码验证码
     *
     * @param longe_token 非未登录状态下
     */
    public void getCaptcha(String longe_token) {
        params.clear();
        params.put("longe_token", longe_token);
        params.put("captcha_type", 5);
        DianchuSdk.getInstance().requestUserCenter(params,
                "usercenter/client/GenerateTokenCaptcha").await(new ApiCallback<ResultBean>(this) {

            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<UpdatePasswordBean> responseBean = new ResponseBean<>();
                // Flag 101 marks the captcha-sent result; body and requestPath stay unset, so
                // observers must check the flag instead of the body.
                responseBean.flag = 101;
                getBaseViewModel().getResultLiveData().postValue(responseBean);
            }
        });
    }

    /**
     * @param account      电话账号或邮箱
     * @param old_password 旧密码
     * @param new_password 新密码
     */
    public void updatePasswordByOldPassword(String account, String old_password, String new_password) {
        params.clear();
        params.put("account", account);
        // Both old and new passwords are MD5-hashed, so the server compares digests rather than
        // plain text.
        params.put("old_password", EncryptUtils.encryptMD5ToString(old_password));
        params.put("new_password", EncryptUtils.encryptMD5ToString(new_password));
        DianchuSdk.getInstance().requestUserCenter(params, "usercenter/client/ChangePassword").await(new ApiCallback<ResultBean>(this) {
            @Override
            public void onResult(ResultBean resultBean) {
                ResponseBean<UpdatePasswordBean> responseBean = new ResponseBean<>();
                responseBean.body = fromJson(resultBean.getBody(), UpdatePasswordBean.class);
                // Same data check as in updataPassword: a body without data is posted as error
                // 889.
                if (responseBean.body != null && responseBean.body.getData() != null) {
                    responseBean.requestPath = resultBean.httpPath;
                    getBaseViewModel().getResultLiveData().postValue(responseBean);
                } else {
                    ErrorBean errorBean = new ErrorBean(889, resultBean.getInfo(), R.string.sdk_getdata_empty);
                    errorBean.requestPath = resultBean.httpPath;
                    getBaseViewModel().getErrorLiveData().postValue(errorBean);
                }

            }
        });

    }
}
