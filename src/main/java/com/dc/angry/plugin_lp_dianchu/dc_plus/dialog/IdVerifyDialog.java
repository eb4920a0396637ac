/*
 * Collects a real name and an ID card number, checks them locally, and sends them with the stored
 * login token for identity verification. The type given at construction decides what the close
 * button does and what happens after a successful verification. The optional callback is set only
 * by the four-argument constructor and runs only for TYPE_EXIT. When the base class's plateCode
 * flag is set, the agreement row is hidden and pre-checked, and the agreement check is skipped.
 * After success the dialog refreshes the addiction check, calls DialogManager and brings back the
 * floating ball.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.login.IdentityVerifyPresenter;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.TokenPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.CheckBoxView;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;

/**
 * 实名认证弹窗，type 决定关闭按钮和认证成功后的处理方式
 */
public class IdVerifyDialog extends BaseDialog3<TokenPresenter, String> {


    /**
     * Types are compared only by value. On close, TYPE_LOGIN and TYPE_LOGIN_RETRY behave the same,
     * as do TYPE_EXIT and TYPE_EXIT_ALT. accessSuccess treats only TYPE_EXIT differently.
     */
    public static final int TYPE_START = 0;
    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_LOGIN_RETRY = 2;


    public static final int TYPE_DISMISS = 3;

    public static final int TYPE_EXIT = 4;


    public static final int TYPE_EXIT_ALT = 5;

    // 弹窗类型
    private final int type;
    // TYPE_EXIT 时认证成功后的回调
    private Action0 callback3;


    // 控件 关闭
    private ImageView closeView;
    // 输入真实姓名
    private DCEditIconView realNameView;
    // 输入身份证号
    private DCEditIconView idCardView;
    // 立即验证按钮
    private TextView verifyButton;
    // 同意协议勾选框
    private CheckBoxView agreeBox;
    // 勾选框旁的文字
    private TextView checkLabelView;
    // 用户协议
    private TextView termsView;
    // 隐私政策
    private TextView privacyView;

    private TextView helpView;


    /**
     * Stays empty unless initData finds a game account. The verify click sends whatever value is
     * held here.
     */
    private String loginToken = "";


    /**
     * No context is passed, so Java implicitly calls the base class's no-argument constructor.
     */
    public IdVerifyDialog(int type) {
        this.type = type;
    }


    public IdVerifyDialog(Context context, int type) {
        super(context);
        this.type = type;
    }


    /**
     * This is the only constructor that sets the callback. With the other two, callback3 stays
     * null and accessSuccess skips it.
     */
    public IdVerifyDialog(Context context, int type, int themeResId, Action0 callback2) {
        super(context, themeResId);
        this.type = type;
        callback3 = callback2;
    }

    @Override
    protected void initView() {

        closeView = (ImageView) findViewById(R.id.dc_dialog_id_verification_close);
        realNameView = (DCEditIconView) findViewById(R.id.dc_dialog_id_verification_realname);
        idCardView = (DCEditIconView) findViewById(R.id.dc_dialog_id_verification_idcard);
        verifyButton = (TextView) findViewById(R.id.dc_dialog_id_verification_verfiy);
        agreeBox = (CheckBoxView) findViewById(R.id.dc_dialog_id_verification_box1);
        checkLabelView = (TextView) findViewById(R.id.dc_dialog_id_verification_tv1);
        termsView = (TextView) findViewById(R.id.dc_dialog_id_verification_tv2);
        // Each link's span runs from 0 to the current text length, so the whole label is
        // underlined.
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(termsView.getText());
        ssb2.setSpan(new UnderlineSpan(),0,termsView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        termsView.setText(ssb2);
        privacyView = (TextView) findViewById(R.id.dc_dialog_id_verification_tv4);
        SpannableStringBuilder ssb3 = new SpannableStringBuilder(privacyView.getText());
        ssb3.setSpan(new UnderlineSpan(),0,privacyView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyView.setText(ssb3);

        helpView = (TextView) findViewById(R.id.dc_dialog_id_verification_help);
        DianchuSdk.getInstance().setupCustomerLink(helpView);

        // 隐藏协议勾选区域并默认勾选
        if(plateCode){
            findViewById(R.id.dc_dialog_id_verification_group).setVisibility(View.GONE);
            agreeBox.setCheckStatus(true);

        }

    }

    @Override
    protected void initEvent() {

        /**
         * 关闭按钮
         */
        closeView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6026") {
            @Override
            public void onViewClick(View view) {
                // Created on every close click, but only filled in and logged in the login cases.
                BehaviorBean behaviorBean = new BehaviorBean();
                switch (type) {
                    // TYPE_START and the login types end the same way. During quick login, an
                    // InterceptBackDialog is shown over this one and nothing more happens.
                    // Otherwise addiction is notified with 1, this dialog is hidden rather than
                    // dismissed, and the login dialog opens.
                    case TYPE_START:
                        if (DianchuSdk.getInstance().isQuickLogin()) {
                            DialogManager.getInstance().showDialog(new InterceptBackDialog());
                            return;
                        } else {
                            DianchuSdk.getInstance().notifyAddiction(1);
                            hide();
                            Navigator.showLoginDialog();
                        }
                        break;
                    case TYPE_LOGIN_RETRY:
                    case TYPE_LOGIN:
                        // The login types first end this page's log and start a "login" event with
                        // behavior_0000, which TYPE_START does not do. This logging happens even
                        // when quick login then shows the intercept dialog.
                        BehaviorLogger.logPageEnd(IdVerifyDialog.this.pageId);

                        BehaviorLogger.currentEvent = "login";
                        behaviorBean.behavior_id = "behavior_0000";
                        BehaviorLogger.logStart(behaviorBean);

                        if (DianchuSdk.getInstance().isQuickLogin()) {
                            DialogManager.getInstance().showDialog(new InterceptBackDialog());
                            return;
                        } else {
                            DianchuSdk.getInstance().notifyAddiction(1);
                            hide();
                            Navigator.showLoginDialog();
                        }
                        break;
                    case TYPE_EXIT_ALT:
                    case TYPE_EXIT: 
                        // The exit types call dismiss() directly, which runs the override below.
                        // TYPE_DISMISS goes through DialogManager instead.
                        BehaviorLogger.logPageEnd(IdVerifyDialog.this.pageId);
                        dismiss();
                        break;
                    case TYPE_DISMISS:
                        DialogManager.getInstance().dismissDialog(IdVerifyDialog.this);
                        break;
                    default:
                        break;

                }
            }
        });

        /**
         * 遇到困难
         */
        helpView.setOnClickListener(new DebouncedClickListener(pageId, "behavior_01203") {
            @Override
            public void onViewClick(View view) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });


        /**
         * 点击文字切换勾选状态
         */
        checkLabelView.setOnClickListener(new DebouncedClickListener("", null) {
            @Override
            public void onViewClick(View view) {
                // Flips the box from its current state. The listener is created with an empty page
                // id and a null behaviour id.
                if (IdVerifyDialog.this.agreeBox.isChecked()) {
                    IdVerifyDialog.this.agreeBox.setCheckStatus(false);
                } else {
                    IdVerifyDialog.this.agreeBox.setCheckStatus(true);
                }

            }
        });
        /**
         * 点击用户协议
         */
        termsView.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View view) {
                AccountLoginManager.showUserAgreement(DianchuSdk.getInstance().getActivity());
            }
        });

        /**
         * 点击隐私政策
         */
        privacyView.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View view) {
                AccountLoginManager.showPrivacyPolicy(DianchuSdk.getInstance().getActivity());
            }
        });


        /**
         * 去验证
         */
        verifyButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6025") {
            @Override
            public void onViewClick(View view) {
                // The agreement is enforced only when plateCode is false. When plateCode is true,
                // initView has already pre-checked the box.
                if (!agreeBox.isChecked()&&!plateCode) {
                    DianchuSdk.getInstance().showToastById(R.string.dc_account_register_tips4);
                    return;
                }
                // Checks run in this order: agreement, name, empty ID, then ID format, stopping at
                // the first failure. An empty ID and a malformed ID show the same toast.
                if (TextUtils.isEmpty(realNameView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_real_name);
                    return;
                }
                if (TextUtils.isEmpty(idCardView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_id_num_error);
                    return;
                }

                if (!DeviceIdHelper.isIdCardNumber(idCardView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_id_num_error);
                    return;
                }

                // loading() is shown before the request is logged and sent.
                IdVerifyDialog.this.loading();

                // After logging, the request goes through the presenter's model cast to
                // IdentityVerifyPresenter. If the model is any other type, the cast throws
                // ClassCastException at click time. The token sent is loginToken, which may still
                // be empty.
                BehaviorLogger.logRequest(IdVerifyDialog.this.pageId,"usercenter/client/IdentityBingLimitAge","behavior_0100");

                /**
                 * 实名认证请求由 TokenPresenter 的 model 发出
                 */
                 ((IdentityVerifyPresenter) presenter.getModel()).verifyIdentity(realNameView.getEdiTextString(), idCardView.getEdiTextString(), loginToken);
            }
        });
    }

    @Override
    protected void initData() {
        // Copies getLonge_token() from the current game account. With no account, loginToken keeps
        // its empty default.
        GameAccountBean accountBean = DianchuSdk.getInstance().getGameAccount();
        if (accountBean != null) {
            loginToken = accountBean.getLonge_token();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_id_verification;
    }

    @Override
    public void accessSuccess(ResponseBean<String> bean) {

        // The addiction check runs first, for every type.
        DianchuSdk.getInstance().checkUserAddiction();
        // Only TYPE_EXIT runs the callback and removes just this dialog. Every other type,
        // TYPE_EXIT_ALT included, asks DialogManager to exit and then shows the floating ball if
        // it is hidden.
        if (type == TYPE_EXIT) {
            if (callback3 != null) {
                callback3.call();
            }
            DialogManager.getInstance().removeDialog(IdVerifyDialog.this);
        }else {
            DialogManager.getInstance().exit();
            if (!com.dc.angry.plugin_lp_dianchu.base.FloatBallManager.getInstance().isShowing()) {
                com.dc.angry.plugin_lp_dianchu.base.FloatBallManager.getInstance().show();
            }
        }
        // On either branch, a show of the floating ball is posted to the main handler to run 15 ms
        // later. The red point is updated right away, before that delayed show runs.
        DianchuSdk.getInstance().getMainHandler().postDelayed(()->{com.dc.angry.plugin_lp_dianchu.base.FloatBallManager.getInstance().show();},15);
        DianchuSdk.getInstance().updateFloatRedPoint();
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first. Only for TYPE_DISMISS is the floating ball then shown, and
        // only if it is not already visible. The exit types also reach this override from the
        // close button, but get nothing extra here.
        super.dismiss();
        if (type == TYPE_DISMISS && !com.dc.angry.plugin_lp_dianchu.base.FloatBallManager.getInstance().isShowing()) {
            com.dc.angry.plugin_lp_dianchu.base.FloatBallManager.getInstance().show();
        }
    }

    @Override
    public TokenPresenter createPresenter() {
        return newPresenter();
    }

    public TokenPresenter newPresenter() {
        // Unlike the presenters of the two forget-password dialogs, this one is created without a
        // page id.
        return new TokenPresenter();
    }

    @Override
    public int windowsModel() {
    return 1;
}

    @Override
    public String getPageId() {
            return "page_012";
    }

}
