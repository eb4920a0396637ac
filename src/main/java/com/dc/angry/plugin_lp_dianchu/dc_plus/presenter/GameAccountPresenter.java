/*
 * Connects a CheckAccountDialog view to a model of the login package's QuickLoginPresenter type.
 * registerModel builds that model from a fresh callback and the page name. The four request
 * methods cast getModel() to that type and forward their arguments unchanged. Results return
 * through the callback into the dialog's own callback, or are dropped when no view is attached.
 * pageName is the only state here and is read only when the model is built.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.presenter;

import android.app.Activity;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.Callbacks.SuccessCallback;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.contract.SocialLoginCallback;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.QuickLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class GameAccountPresenter extends BasePresenter2 implements SocialLoginCallback {
    /**
     * Page name passed to the model's constructor. It is set once in the constructor and read only
     * in createQuickLoginPresenter.
     */
    private String pageName;

    @Override
    protected BasePresenter registerModel() {
        // QuickLoginPresenter here is the one imported from the login package, not the same-named
        // class in this package. A single-type import shadows a same-package type, so this
        // constructor takes a callback and a page name.
        return createQuickLoginPresenter();
    }

    public GameAccountPresenter(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public SuccessCallback<GameAccountBean> createCallback() {
        return new SuccessCallback<GameAccountBean>() {
            @Override
            public void onSuccess(ResponseBean<GameAccountBean> gameAccountBeanResponseBean) {
                // When no view is attached, the result is discarded. Otherwise the response bean
                // is passed through as is, and a view that is not a CheckAccountDialog makes the
                // cast throw ClassCastException.
                if (getView() != null)
                    ((CheckAccountDialog) getView()).getCallback().onSuccess(gameAccountBeanResponseBean);
            }

            @Override
            public void accessError(ErrorBean errorBean) {
                // Errors go to the dialog callback's onError under the same null-view rule.
                if (getView() != null)
                    ((CheckAccountDialog) getView()).getCallback().onError(errorBean);
            }
        };
    }

    protected QuickLoginPresenter createQuickLoginPresenter() {
        // Each call creates a new callback as well as a new model.
        return new QuickLoginPresenter(createCallback(), pageName);
    }

    /**
     * This and the next three overrides forward to the model and return nothing; their outcomes
     * arrive later through createCallback.
     */
    @Override
    public void sendVerifyCode(String phone) {
        ((QuickLoginPresenter) getModel()).sendVerifyCode(phone);
    }

    @Override
    public void onGameAccountSelected(GameAccountBean gameAccountBean) {
        ((QuickLoginPresenter) getModel()).onGameAccountSelected(gameAccountBean);
    }

    @Override
    public void saveAccount(String username, String password) {
        ((QuickLoginPresenter) getModel()).saveAccount(username, password);
    }

    @Override
    public void loginWithSocial(SocialLoginBean socialLoginBean, ISocialLoginService service, Activity activity) {
        ((QuickLoginPresenter) getModel()).loginWithSocial(socialLoginBean, service, activity);
    }
}
