/*
 * One-button confirmation on page_048. initView binds the confirm button, and initEvent makes it
 * ask DialogManager to dismiss this dialog. initData and accessSuccess do nothing, yet
 * createPresenter still supplies a ServerTokenPresenter.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.ServerTokenPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

/**
 * 注释:已过实名认证二次确认弹窗
 */
public class RealnameConfirmDialog extends BaseDialog3 {

    private TextView confirmButton;

    @Override
    protected void initView() {
        confirmButton = findViewById(R.id.dc_realname_confirm_btn);
    }

    @Override
    public BasePresenter2 createPresenter() {
        return createRealnamePresenter();
    }

    @Override
    protected void initEvent() {
        // Closing goes through DialogManager.dismissDialog rather than dismiss, the same way
        // PayDialog closes itself, with an empty behavior id for the click.
        confirmButton.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().dismissDialog(RealnameConfirmDialog.this);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public int getContentView() {
        return R.layout.dc_realname_confirm;
    }

    @Override
    public String getPageId() {
        return "page_048";
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public void accessSuccess(ResponseBean response) {
    }

    /**
     * Builds a new presenter on every call, and in this class only createPresenter calls it.
     */
    public ServerTokenPresenter createRealnamePresenter() {
        return new ServerTokenPresenter();
    }

    @Override
    public int windowsModel() {
        return 3;
    }
}
