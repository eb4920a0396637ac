/*
 * Connects a DomesticQuickLoginPage view to a LoginPresenter model built with the page source.
 * This class is distinct from the login package's QuickLoginPresenter that GameAccountPresenter
 * imports. Eight request methods cast getModel() to LoginPresenter and forward their arguments
 * unchanged. Every outcome returns through one shared callback into the page's callback, and is
 * dropped when no view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.PhoneAccountCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.DomesticQuickLoginPage;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.LoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

public class QuickLoginPresenter extends BasePresenter2 implements PhoneAccountCallback {
    /**
     * Final and set only by the constructor. It is read when createLoginPresenter builds the
     * model.
     */
    private final String pageSource;

    @Override
    protected BasePresenter registerModel() {
        return createLoginPresenter();
    }

    public QuickLoginPresenter(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public SuccessCallback<QuickGameBean> createCallback() {
        return new SuccessCallback<QuickGameBean>() {
            @Override
            public void onSuccess(ResponseBean<QuickGameBean> quickGameBeanResponseBean) {
                // All eight requests share this single path, so the response bean carries no
                // marker of which request produced it. A view that is not a DomesticQuickLoginPage
                // makes the cast throw.
                if (getView() != null)
                    ((DomesticQuickLoginPage) getView()).getCallback().onSuccess(quickGameBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors from any request go to onError under the same null-view check.
                if (getView() != null)
                    ((DomesticQuickLoginPage) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected LoginPresenter createLoginPresenter() {
        // Each call makes a new callback and passes pageSource along to the model.
        return new LoginPresenter(createCallback(), pageSource);
    }

    @Override
    public void socialLogin(SocialLoginBean bean, ISocialLoginService service) {
        ((LoginPresenter) getModel()).socialLogin(bean, service);
    }

    @Override
    public void loginByPhone(String loginType, String password) {
        ((LoginPresenter) getModel()).loginByPhone(loginType, password);
    }

    @Override
    public void registerByPhone(String phone, String password) {
        ((LoginPresenter) getModel()).registerByPhone(phone, password);
    }

    @Override
    public void resetPassword(String phone, String password) {
        ((LoginPresenter) getModel()).resetPassword(phone, password);
    }

    @Override
    public void getCaptcha(String phone) {
        ((LoginPresenter) getModel()).getCaptcha(phone);
    }

    @Override
    public void checkPhone(String phone) {
        ((LoginPresenter) getModel()).checkPhone(phone);
    }

    @Override
    public void getAccountLoginTypeFromPhone(String phone) {
        ((LoginPresenter) getModel()).getAccountLoginTypeFromPhone(phone);
    }

    @Override
    public void showBindDialog() {
        ((LoginPresenter) getModel()).showBindDialog();
    }

}
