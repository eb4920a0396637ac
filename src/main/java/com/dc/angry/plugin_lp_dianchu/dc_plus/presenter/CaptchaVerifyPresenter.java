/*
 * Routes phone captcha, password reset and phone binding requests from its view to a
 * PhoneLoginPresenter requester. The page id given to the constructor goes to the superclass and
 * is read back as pageId when the requester is built, which ties the requester to that page.
 * Responses reach the view's callback through createCallback.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PhoneBindCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.PhoneLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class CaptchaVerifyPresenter extends BasePresenter2 implements PhoneBindCallback {
    public CaptchaVerifyPresenter(String pageId) {
        super(pageId);
    }

    @Override
    protected BasePresenter registerModel() {
        return createVerifyTask();
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        // No view cast is applied here, so any attached view works. Results that arrive while
        // getView() is null are discarded.
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> data) {
                if (getView() != null)
                    getView().getCallback().onSuccess(data);
            }

            @Override
            public void accessError(ErrorBean data) {
                if (getView() != null)
                    getView().getCallback().onError(data);
            }
        };
    }

    protected PhoneLoginPresenter createVerifyTask() {
        return new PhoneLoginPresenter(createCallback(), pageId);
    }

    @Override
    public void getCaptcha(String phoneOrEmail) {
        ((PhoneLoginPresenter) getModel()).getCaptcha(phoneOrEmail);
    }

    @Override
    public void resetPasswordByPhone(String phone, String password, String captcha) {
        ((PhoneLoginPresenter) getModel()).resetPasswordByPhone(phone, password, captcha);
    }

    @Override
    public void bindPhone(String phone, String password, String captcha, String openId) {
        ((PhoneLoginPresenter) getModel()).bindPhone(phone, password, captcha, openId);
    }
}
