/*
 * Shows a scrolling account-cancellation tip whose text is filled with day and hour counts derived
 * from a validity period in seconds. On confirm, it pops the top dialog from DialogManager and
 * then runs the callback. onBackPressed is empty, so the back key does not close this dialog.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.PlusCancellationTipsPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;

public class CancellationDialog extends BaseDialog3 {

    private final Action0 mCallback;
    private TextView dcDialogCancellationContent;
    private TextView dcDialogCancellationVerfiy;
    // Validity period of the cancellation, in seconds
    private final int until;

    /**
     * @param context
     * @param themeResId
     * @param until Seconds of validity; 0 means 604800 (seven days)
     * @param callback
     */
    public CancellationDialog(Context context, int themeResId, int until, Action0 callback) {
        super(context, themeResId);
        mCallback = callback;
        // A non-zero value is kept as given; for example, 90000 stays 90000.
        this.until = until == 0 ? 604800 : until;
    }


    @Override
    protected void initView() {
        dcDialogCancellationContent = (TextView) findViewById(R.id.dc_dialog_cancellation_content);
        dcDialogCancellationVerfiy = (TextView) findViewById(R.id.dc_dialog_cancellation_verfiy);

        // Integer division drops the remainder: 604800 gives 7, and 90000 gives 1.
        int day = until / 86400;

        // This is the total number of hours, not the hours left after whole days: 604800 gives
        // 168, and 90000 gives 25.
        int hour = until / 3600;


        // Day and hour are each passed twice; the string resource decides which arguments appear.
        String content = String.format(getString(R.string.sdk_cancellation_tips), day, hour, day, hour);
        dcDialogCancellationContent.setText(content);
        dcDialogCancellationContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initEvent() {
        //confirm button monitoring
        dcDialogCancellationVerfiy.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6074", 500) {
            @Override
            public void onViewClick(View v) {
                // The pop happens first, so the callback runs after DialogManager has already
                // removed its top dialog.
                DialogManager.getInstance().popTopDialog();
                if (mCallback != null) {
                    mCallback.call();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public int windowsModel() {
        return 1;
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_cancellation_tip;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
    }

    /**
     * Left empty so the back key is swallowed instead of reaching the base dialog handling.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getPageId() {
        return "page_041";
    }

    public PlusCancellationTipsPresenter newPresenter() {
        return new PlusCancellationTipsPresenter();
    }
}
