/*
 * Asks whether to leave the app or stay. Exit asks DialogManager to exit and then ends the app
 * through AppUtils; cancel dismisses only this dialog. The dialog has no presenter and an empty
 * page id, and successful responses do nothing.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.utils.common.AppUtils;

/**
 * 拦截返回：确认退出或取消
 */
public class InterceptBackDialog extends BaseDialog3<BasePresenter2, String> {

    private TextView cancelView;
    private TextView exitView;

    public InterceptBackDialog() {
    }

    @Override
    protected void initEvent() {
        // onExitClick is static, so it uses no dialog state and acts the same whichever instance
        // was clicked.
        this.exitView.setOnClickListener((view) -> {
            this.onExitClick(view);
        });
        this.cancelView.setOnClickListener((view) -> {
            this.onCancelClick(view);
        });
    }

    // 关闭所有弹窗并退出应用
    private static void onExitClick(View view) {
        // DialogManager's exit runs before AppUtils.exitApp, so the managed dialogs are handled
        // before the app exits.
        DialogManager.getInstance().exit();
        AppUtils.exitApp();
    }

    // 关闭当前弹窗
    private void onCancelClick(View view) {
        DialogManager.getInstance().dismissDialog(this);
    }

    @Override
    protected void initView() {
        this.cancelView = (TextView) this.findViewById(R.id.dc_dialog_intercept_back_cancel);
        this.exitView = (TextView) this.findViewById(R.id.dc_dialog_intercept_back_exit);
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dailog_intercept_back;
    }

    @Override
    public int windowsModel() {
        return 3;
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public BasePresenter2 createPresenter() {
        // Returns null, so no presenter is attached, and accessSuccess below is left empty.
        return null;
    }

    @Override
    public void accessSuccess(ResponseBean<String> bean) {

    }

    @Override
    public String getPageId() {
        return "";
    }
}
