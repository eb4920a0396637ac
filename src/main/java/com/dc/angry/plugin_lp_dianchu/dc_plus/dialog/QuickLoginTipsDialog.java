/*
 * Runs a cancel request through a CancelPresenter built with an empty string as soon as data is
 * initialized, then reacts to the outcome. On success, a QuickGameBean that carries data has its
 * account fields reported to DianchuSdk, and the SDK is reset. On error, flag 2 only resets the
 * SDK, and plugin code 389 is logged and otherwise ignored. Any other error asks DialogManager to
 * exit and passes the error to resultCallback. Without a callback, it calls
 * AccountLoginManager.navigateAfterLogin with false.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Context;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog2;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.CancelPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;

/**
 * 注释:快速登录弹窗
 */
public class QuickLoginTipsDialog extends BaseDialog3 {

    /**
     * Optional; when it is null, accessError falls back to navigateAfterLogin(false).
     */
    private final Action1<ErrorBean> resultCallback;

    public QuickLoginTipsDialog(Context context, Action1<ErrorBean> resultCallback) {
        super(context, R.style.MyDialog1);
        this.resultCallback = resultCallback;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createQuickPresenter();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
    }

    public CancelPresenter createQuickPresenter() {
        return new CancelPresenter("");
    }

    @Override
    protected void initData() {
        ((CancelPresenter) presenter).cancel();
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_quickly_login_tips;
    }

    @Override
    public String getPageId() {
        return "";
    }

    @Override
    public void accessSuccess(ResponseBean response) {
        // The body is cast to QuickGameBean without a check, so the presenter must deliver that
        // type. A null body or null data skips both the report and the reset.
        if (response.body != null&&((QuickGameBean) response.body).getData() != null) {
            QuickGameBean.DataEntity dataEntity = ((QuickGameBean) response.body).getData();
            DianchuSdk.getInstance().reportUserInfoDetailed(dataEntity.getUid(), dataEntity.getLonge_token(), dataEntity.getRefresh_token(), "",
                    ((QuickGameBean) response.body).loginType, dataEntity.getAccount(), dataEntity.getPassword());
            DianchuSdk.getInstance().reset();
        }
    }

    @Override
    public void accessError(ErrorBean errorBody) {
        // Flag 2 returns before the error is logged, unlike every other error.
        if (errorBody.flag == 2) {
            DianchuSdk.getInstance().reset();
            return;
        }
        BehaviorLogger.logRequestError(errorBody, pageId);
        if (errorBody.pluginCode == 389) {
            return;
        }
        // Exit is requested before the callback runs, so the callback is called after
        // DialogManager.exit.
        if (resultCallback != null) {
            DialogManager.getInstance().exit();
            resultCallback.call(errorBody);
        } else {
            AccountLoginManager.navigateAfterLogin(false);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * Passes 1 to both width setters and keeps touches outside from cancelling. The exit-on-back
     * setting follows interceptBackPressed, which returns false.
     */
    @Override
    public BaseDialog2.DialogConfig createConfig() {
        return new BaseDialog2.DialogConfig()
                .setWidthDpAlt(1)
                .setWidthDp(1)
                .setCancelOnTouchOutside(false)
                .setShowExitOnBack(interceptBackPressed())
                .setWindowAnim(R.style.dialog_anim_style);
    }
}
