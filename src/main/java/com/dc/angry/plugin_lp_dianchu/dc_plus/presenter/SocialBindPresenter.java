/*
 * Connects a BindSocialDialog view to a SocialLoginPresenter model whose results are plain String
 * responses. getUserInfo forwards a platform and an auth code. bindSocialAccount forwards the bind
 * bean, account type, social login service, Activity and source. Results from both return through
 * one callback into the dialog's callback, and are dropped when no view is attached.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import android.app.Activity;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.BindSocialBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialBindCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.BindSocialDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.SocialLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class SocialBindPresenter extends BasePresenter2 implements SocialBindCallback {
    @Override
    protected BasePresenter registerModel() {
        return createSocialLoginPresenter();
    }

    @Override
    public SuccessCallback<String> createCallback() {
        return new SuccessCallback<String>() {
            @Override
            public void onSuccess(ResponseBean<String> loginBeanResponseBean) {
                // The String response bean is relayed as received. A view of another type makes
                // the cast throw ClassCastException.
                if (getView() != null)
                    ((BindSocialDialog) getView()).getCallback().onSuccess(loginBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors go to onError under the same null-view rule.
                if (getView() != null)
                    ((BindSocialDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected SocialLoginPresenter createSocialLoginPresenter() {
        // Every call creates a new callback with the model.
        return new SocialLoginPresenter(createCallback());
    }

    @Override
    public void getUserInfo(String platform, String authCode) {
        ((SocialLoginPresenter) getModel()).getUserInfo(platform, authCode);
    }

    @Override
    public void bindSocialAccount(BindSocialBean socialBean, String accountType, ISocialLoginService service, Activity activity, String from) {
        ((SocialLoginPresenter) getModel()).bindSocialAccount(socialBean, accountType, service, activity, from);
    }
}
