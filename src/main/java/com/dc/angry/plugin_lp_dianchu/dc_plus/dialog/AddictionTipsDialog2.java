/*
 * Shows a minor-protection tip whose text and button behavior depend on the type passed to the
 * constructor. initData picks the message and fills the two pay-limit numbers into the age-bracket
 * pay texts. For the three pay types the button just closes the dialog, while the other types move
 * on toward login. Closing a pay-type tip through dismiss also brings back the float ball if it is
 * hidden.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.base.FloatBallManager;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.StringResultPresenter;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;

public class AddictionTipsDialog2 extends BaseDialog3 {

    /**
     * Mutable statics shared by every instance; they are formatted into the 16–18 and 8–16 pay
     * messages, so a change shows in any dialog whose initData runs afterwards.
     */
    public static int payLimitMin = 100;
    public static int payLimitMax = 600;
    public static final int TYPE_UNDER_8_PAY = 3;
    public static final int TYPE_16_18_PAY = 4;
    public static final int TYPE_8_16_PAY = 5;
    public static final int TYPE_FIRST_LOGIN = 6;
    private TextView contentText;
    private TextView switchButton;
    /**
     * Fixed at construction; values 1, 2 and 6 plus the three pay constants select a message, and
     * any other value leaves the layout's own text.
     */
    private final int tipType;

    @Override
    public BasePresenter2 createPresenter() {
        return createModel();
    }

    public AddictionTipsDialog2(int type) {
        super();
        tipType = type;
    }

    /**
     * Context variant passes the context to the base constructor; both constructors must assign
     * tipType because it is final.
     */
    public AddictionTipsDialog2(Context context, int type) {
        super(context);
        tipType = type;
    }

    @Override
    protected void initView() {
        contentText = findViewById(R.id.dc_dialog_addiction_content);
        switchButton = findViewById(R.id.dc_dialog_addiction_switch);
    }

    @Override
    protected void initEvent() {
        switchButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6062", 500L) {
            @Override
            public void onViewClick(View v) {
                BehaviorLogger.logPageEnd(AddictionTipsDialog2.this.pageId);
                // The page-end log runs for every type. Pay tips then only close the dialog. Other
                // types log a login start, then either open InterceptBackDialog when quick login
                // is active, or call notifyAddiction(1), hide this dialog and show the login
                // dialog.
                if (tipType == TYPE_UNDER_8_PAY || tipType == TYPE_16_18_PAY || tipType == TYPE_8_16_PAY) {
                    DialogManager.getInstance().dismissDialog(AddictionTipsDialog2.this);
                } else {
                    BehaviorLogger.logStartWithBehavior(AddictionTipsDialog2.this.pageId, "behavior_0000", "login");
                    if (DianchuSdk.getInstance().isQuickLogin()) {
                        DialogManager.getInstance().showDialog(new InterceptBackDialog());
                    } else {
                        DianchuSdk.getInstance().notifyAddiction(1);
                        hide();
                        Navigator.showLoginDialog();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Types 1 and 2 show the same text.
        if (tipType == 1) {
            contentText.setText(R.string.sdk_addiction_tips_content);
        } else if (tipType == 2) {
            contentText.setText(R.string.sdk_addiction_tips_content);
        } else if (tipType == TYPE_UNDER_8_PAY) {
            if (plateCode) {
                contentText.setText(getString(R.string.sdk_addiction_tips_content_age_8_pay_plate));
            } else {
                contentText.setText(getString(R.string.sdk_addiction_tips_content_age_8_pay));
            }

        } else if (tipType == TYPE_16_18_PAY) {
            if (plateCode) {
                // With the defaults the two format arguments are 100 and 600; the formatted string
                // is parsed as HTML before display, and plateCode selects the alternate string.
                contentText.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_16_18_pay_plate), payLimitMin, payLimitMax)));
            } else {
                contentText.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_16_18_pay), payLimitMin, payLimitMax)));
            }

        } else if (tipType == TYPE_8_16_PAY) {
            if (plateCode) {
                contentText.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_8_16_pay_plate), payLimitMin, payLimitMax)));
            } else {
                contentText.setText(Html.fromHtml(String.format(getString(R.string.sdk_addiction_tips_content_age_8_16_pay), payLimitMin, payLimitMax)));
            }

        } else if (tipType == TYPE_FIRST_LOGIN) {
            contentText.setText(R.string.sdk_addiction_tips_content_firstlogin);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_addiction_tips;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss; for the pay types it shows the float ball unless isShowing
        // already reports it visible, so an already-visible ball is not shown again.
        if ((tipType == TYPE_UNDER_8_PAY || tipType == TYPE_16_18_PAY || tipType == TYPE_8_16_PAY)
                && !FloatBallManager.getInstance().isShowing()) {
            FloatBallManager.getInstance().show();
        }
    }

    public StringResultPresenter createModel() {
        return new StringResultPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {

    }

    @Override
    public String getPageId() {
        return "page_015";
    }

    @Override
    public int windowsModel() {
        return 2;
    }
}
