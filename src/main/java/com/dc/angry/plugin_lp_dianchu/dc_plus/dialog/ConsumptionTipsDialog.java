/*
 * Shows a consumption tip whose only button opens the user center with type 22 and then exits the
 * dialogs through DialogManager. Showing it logs the start of behavior_0001 for this page after
 * setting the static currentEvent to pay. It creates no presenter, and accessSuccess is empty.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;

public class ConsumptionTipsDialog extends BaseDialog3<BasePresenter2, String> {
    private TextView okButton;

    @Override
    protected void initEvent() {
        okButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6033") {
            @Override
            public void onViewClick(View v) {
                // The user center starts before exit(), so one tap both opens that page and closes
                // the dialog flow.
                UserCenterActivity.startUserCenterWithType(DianchuSdk.getInstance().getActivity(), 22);
                DialogManager.getInstance().exit();
            }
        });
    }

    @Override
    protected void initData() {
        // The static currentEvent is assigned before logStart is called with the new behavior for
        // this page.
        BehaviorLogger.currentEvent = "pay";
        BehaviorBean behavior = new BehaviorBean();
        behavior.behavior_id = "behavior_0001";
        behavior.page_id = pageId;
        BehaviorLogger.logStart(behavior);
    }

    @Override
    protected void initView() {
        okButton = (TextView) findViewById(R.id.dc_dialog_consumption_tip_ok);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_consumption_tips;
    }

    /**
     * No presenter is created, so this dialog makes no requests and accessSuccess has nothing to
     * handle.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void accessSuccess(ResponseBean<String> response) {

    }

    @Override
    public int windowsModel() {
        return 2;
    }

    @Override
    public String getPageId() {
        return "page_014";
    }
}
