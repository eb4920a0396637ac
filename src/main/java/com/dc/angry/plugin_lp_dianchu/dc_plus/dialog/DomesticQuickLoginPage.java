/*
 * Shows the domestic quick-login dialog, with phone-plus-captcha login, account-plus-password
 * login, and a row of social and other login entries. initView binds the views and picks the field
 * hints, initEvent wires the clicks, and initData sets up the login modes and fills the social
 * list. Each click checks the agreement box and the input fields, shows loading, and then calls
 * QuickLoginPresenter. Presenter results come back through accessSuccess, which branches on the
 * request path to start the captcha countdown, log in, register or open another dialog. The
 * phoneLoginMode, phoneAccountMode and loginCancelled fields are shared between the click
 * handlers, the delayed loading check and accessSuccess.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.bean.AccountTypeBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialListBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.LoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.QuickLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.SocialConfig;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.QuickGameBean;
import com.dc.angry.plugin_lp_dianchu.widget.CheckBoxView;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.widget.DCConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A BaseDialog3 page with page id "page_030" whose network work goes through a
 * QuickLoginPresenter, so every presenter call here casts the inherited presenter field to that
 * type.
 */
public class DomesticQuickLoginPage extends BaseDialog3 {
    /**
     * When true, initView hides the back icon and interceptBackPressed returns true.
     */
    private final boolean cancelable;

    private DCEditIconView phoneInput;
    private DCEditIconView captchaInput;
    private DCEditIconView passwordInput;
    private DCEditIconView accountInput;
    private CheckBoxView agreementCheckBox;
    private ImageView helpIcon;
    private ImageView backIcon;

    private TextView userAgreementTv;
    private TextView privacyPolicyTv;
    private TextView switchLoginModeTv;
    private TextView loginButton;

    private ImageView switchLoginModeIcon;
    private RecyclerView socialRecyclerView;
    private TextView midLeftTv;
    private TextView midMidTv;
    private TextView agreementTv;

    private ArrayList<SocialLoginBean> socialLoginList;
    private ISocialLoginService socialLoginService;

    /**
     * Selects which pair of inputs is shown and which validation branch the login button runs.
     * initLoginMode sets it from the login config, and the switch link flips it.
     */
    private boolean phoneLoginMode = true;
    /**
     * The three flags below are set by initLoginMode and read once by initData to add the
     * "device", "email" and "account" entries to the social list.
     */
    private boolean deviceLoginEnabled = false;
    private boolean emailLoginEnabled = false;
    private boolean accountLoginEnabled = false;
    /**
     * Atomic because accessSuccess sets it and the delayed checkLoginTimeout runnable reads it. A
     * response with flag 4 sets it so the delayed check leaves the loading state alone.
     */
    private final AtomicBoolean loginCancelled = new AtomicBoolean(false);
    /**
     * Set in initView only inside mainland China when the user is not an account login and needs
     * to set a password. It makes the account field a numeric phone field, sends account-mode
     * logins to loginByPhone, and skips the saved-account prefill in initData.
     */
    private boolean phoneAccountMode = false;

    public DomesticQuickLoginPage(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Every listener reads fields that initView assigns, so those views must be bound before this
     * runs.
     */
    @Override
    protected void initEvent() {
        switchLoginModeTv.setOnClickListener(new DebouncedClickListener("", "") {
            @Override
            public void onViewClick(View v) {

                phoneLoginMode = !phoneLoginMode;

                // Only the visibility of the views is swapped. Text already typed in the hidden
                // inputs is kept.
                updateViewsForMode();
            }
        });
        agreementTv.setOnClickListener(new DebouncedClickListener("", null) {
            @Override
            public void onViewClick(View v) {
                agreementCheckBox.setCheckStatus(!agreementCheckBox.isChecked());
            }
        });
        userAgreementTv.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View view) {
                AccountLoginManager.showUserAgreement(DianchuSdk.getInstance().getActivity());
            }
        });
        privacyPolicyTv.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View view) {
                AccountLoginManager.showPrivacyPolicy(DianchuSdk.getInstance().getActivity());
            }
        });
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "") {
            @Override
            public void onViewClick(View v) {
                // The click is logged before any validation, so rejected taps are recorded as
                // well, tagged by the current mode.
                BehaviorLogger.logBusinessJump(pageId, phoneLoginMode ? "behavior_6101" : "behavior_6102",
                        DianchuSdk.getInstance().getAccountType());
                // The agreement must be checked before any field is validated. The social item
                // click applies the same gate.
                if (!agreementCheckBox.isChecked()) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips4);
                    return;
                }
                // Phone mode checks, in this order, an empty phone, a number that DeviceIdHelper
                // rejects (both give the same toast) and an empty captcha.
                if (phoneLoginMode) {
                    if (TextUtils.isEmpty(phoneInput.getEdiTextString())) {
                        DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                        return;
                    }
                    if (!DeviceIdHelper.isMobileNumber(phoneInput.getEdiTextString())) {
                        DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                        return;
                    }
                    if (TextUtils.isEmpty(captchaInput.getEdiTextString())) {
                        DianchuSdk.getInstance().showToastById(R.string.sdk_code_tips);
                        return;
                    }
                    // Loading is shown before the request, and the result arrives asynchronously
                    // in accessSuccess.
                    loading();
                    ((QuickLoginPresenter) presenter).resetPassword(phoneInput.getEdiTextString(), captchaInput.getEdiTextString());
                } else {
                    // phoneAccountMode reuses accountInput as a phone field, so it applies the
                    // same mobile-number check as phone mode before the password check.
                    if (phoneAccountMode) {
                        String phoneStr = accountInput.getEdiTextString();
                        if (TextUtils.isEmpty(phoneStr)) {
                            // The toast for an empty field depends on region: the phone tip inside
                            // mainland China, and the account-not-found text elsewhere.
                            if (DianchuSdk.getInstance().isChineseMainland()) {
                                DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                            } else {
                                DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find_1);
                            }

                            return;
                        }
                        if (!DeviceIdHelper.isMobileNumber(phoneStr)) {
                            DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                            return;
                        }
                        if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                            DianchuSdk.getInstance().showToastById(R.string.sdk_input_login_password);
                            return;
                        }
                        loading();
                        ((QuickLoginPresenter) presenter).loginByPhone(phoneStr, passwordInput.getEdiTextString());
                    } else {
                        // In a plain account login only the account text goes to checkPhone. The
                        // password is only checked for being non-empty here, and the accessSuccess
                        // branches that log in or register read it again from passwordInput.
                        if (TextUtils.isEmpty(accountInput.getEdiTextString())) {
                            if (DianchuSdk.getInstance().isChineseMainland()) {
                                DianchuSdk.getInstance().showToastById(R.string.sdk_account_check_failed);
                            } else {
                                DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find_1);
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                            DianchuSdk.getInstance().showToastById(R.string.sdk_input_login_password);
                            return;
                        }
                        loading();
                        ((QuickLoginPresenter) presenter).checkPhone(accountInput.getEdiTextString());
                    }
                }
            }
        });
        // The captcha button checks the phone number first. Outside mainland China it requests the
        // captcha directly. Inside mainland China it first asks for the account login type, and
        // getCaptcha for this phone number is then issued from accessSuccess when the
        // GetLoginTypeByAccount response allows it.
        captchaInput.getRightBtn().setOnClickListener(new DebouncedClickListener(pageId, "behavior_6103") {
            @Override
            public void onViewClick(View v) {
                String phoneNumStr = phoneInput.getEdiTextString();
                if (TextUtils.isEmpty(phoneNumStr) || !DeviceIdHelper.isMobileNumber(phoneNumStr)) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                    return;
                }
                if (!DianchuSdk.getInstance().isChineseMainland()) {
                    ((QuickLoginPresenter) presenter).getCaptcha(phoneNumStr);
                } else {
                    ((QuickLoginPresenter) presenter).getAccountLoginTypeFromPhone(phoneNumStr);
                }
            }
        });
        backIcon.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                // Closes this page by popping the top dialog from DialogManager's stack.
                DialogManager.getInstance().popTopDialog();
            }
        });
        helpIcon.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6104") {
            @Override
            public void onViewClick(View v) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });

        // The register link is only visible in account mode when isAccountLogin is true (see
        // updateViewsForMode).
        midLeftTv.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6105") {
            @Override
            public void onViewClick(View v) {
                DialogManager.getInstance().showDialog(new AccountRegisterDialog());
            }
        });
        midMidTv.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6106") {
            @Override
            public void onViewClick(View v) {
                // For account logins, the current account text is passed to the type-check dialog.
                // Otherwise the stored login account is cleared before ForgetPhoneDialog(1) opens.
                if (DianchuSdk.getInstance().isAccountLogin()) {
                    DialogManager.getInstance().showDialog(new AccountTypeCheckDialog(accountInput.getEdiTextString()));
                } else {
                    DianchuSdk.getInstance().setLoginAccount("", "");
                    DialogManager.getInstance().showDialog(new ForgetPhoneDialog(1));
                }
            }
        });
    }

    /**
     * initLoginMode must run first, because it sets phoneLoginMode and the three enable flags that
     * updateViewsForMode and the list building below depend on.
     */
    @Override
    protected void initData() {
        initLoginMode();

        updateViewsForMode();

        // Copied into a new list so the "device", "email" and "account" entries added below do not
        // change the SDK's own list.
        List<String> dataList = new ArrayList<>(DianchuSdk.getInstance().getSocialLoginServices());
        if (deviceLoginEnabled) {
            dataList.add("device");
        }
        // The email entry is also left out when isGameId104 is true, even if the config enables
        // it.
        if (emailLoginEnabled && !DianchuSdk.getInstance().isGameId104()) {
            dataList.add("email");
        }
        if (accountLoginEnabled) {
            dataList.add("account");
        }
        // Entries come from SocialConfig.socialLoginMap, in its key iteration order, and are kept
        // only if their loginName is in dataList. For example, if dataList is ["device"], only the
        // map entry named "device" becomes a SocialLoginBean, and null map values are skipped.
        socialLoginList = new ArrayList<>();
        Set<String> keySet = SocialConfig.socialLoginMap.keySet();
        for (String s : keySet) {
            SocialListBean socialListBean = SocialConfig.socialLoginMap.get(s);
            if (socialListBean == null) {
                continue;
            }
            if (!dataList.contains(socialListBean.loginName)) {
                continue;
            }
            SocialLoginBean socialBean = new SocialLoginBean();
            socialBean.loginType = socialListBean.loginType;
            socialBean.sociaType = socialListBean.loginName;
            socialBean.sociaIconRes = socialListBean.socialRes;
            socialLoginList.add(socialBean);
        }
        // Five or more entries switch the list to a fixed auto-layout width of 360 (see
        // setSocialListWidth). Smaller lists keep the width set in the layout.
        if (socialLoginList.size() >= 5) {
            setSocialListWidth();
        }
        socialRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseRecyclerAdapter<SocialLoginBean> baseRecyclerAdapter = new BaseRecyclerAdapter<SocialLoginBean>(context, socialLoginList, R.layout.dc_item_social_login_view) {
            @Override
            public void convert(CommonViewHolder helper, SocialLoginBean item) {
                helper.setImageRes(R.id.dc_item_social_iv, item.sociaIconRes);
                View iv = helper.findView(R.id.dc_item_social_iv);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setStroke(UIUtils.getUIUtils().getWidth(20), ContextCompat.getColor(mContext, R.color.dc_transparent));
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.dc_text_pre));
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);
                stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(mContext, R.color.transparent));
                iv.setBackground(stateListDrawable);
            }
        };
        socialRecyclerView.setAdapter(baseRecyclerAdapter);
        // Item taps are debounced by 500 ms so repeated taps do not start overlapping logins.
        baseRecyclerAdapter.setItemClickListener(new DebouncedItemClickListener(500L) {
            @Override
            protected void handleItemClick(ViewGroup parent, View view, Object item, int position) {
                handleSocialItemClick(parent, view, (SocialLoginBean) item, position);
            }

            protected void handleSocialItemClick(ViewGroup view, View clickView, SocialLoginBean item, int position) {
                if (!agreementCheckBox.isChecked()) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips4);
                    return;
                }
                BehaviorBean behaviorBean = new BehaviorBean(pageId);
                behaviorBean.behavior_id = "behavior_6011";
                behaviorBean.loginAndPayType = item.loginType;
                behaviorBean.behaviorType = "click";
                BehaviorLogger.logProcessing(behaviorBean);
                // Some loginType codes open local flows instead of a social service: "-2" asks the
                // presenter for the bind dialog with loading shown, "1008" opens EmailLoginDialog,
                // and "1002" opens LoginDialog.
                if ("-2".equals(item.loginType)) {
                    loading();
                    ((QuickLoginPresenter) presenter).showBindDialog();
                    return;
                }
                if ("1008".equals(item.loginType)) {
                    DialogManager.getInstance().showDialog(new EmailLoginDialog());
                    return;
                }
                if ("1002".equals(item.loginType)) {
                    DialogManager.getInstance().showDialog(new LoginDialog());
                    return;
                }
                // The service is looked up by the entry's name. If none is registered, the tap
                // does nothing and no loading is shown. The field keeps the service so
                // onActivityForResult can forward results to it.
                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, item.sociaType);
                if (socialLoginService == null) {
                    return;
                }
                loading();
                // The flag is cleared before the check is posted, so a cancel from an earlier
                // attempt cannot stop this attempt's check from clearing the loading state.
                loginCancelled.set(false);
                DianchuSdk.getInstance().getMainHandler().postDelayed(this::checkLoginTimeout, 500L);
                ((QuickLoginPresenter) presenter).socialLogin(item, socialLoginService);
            }

            // Runs 500 ms after a social login starts. It does nothing if the presenter or its
            // view is gone, or if a flag-4 response has set loginCancelled. Otherwise it calls
            // finishLoading, whether or not the social login has finished.
            private void checkLoginTimeout() {
                if (presenter == null || ((QuickLoginPresenter) presenter).getView() == null) {
                    return;
                }
                if (loginCancelled.get()) {
                    return;
                }
                finishLoading();
            }
        });
        // Prefills the account and password from the first locally stored "1002" account that has
        // both values, and hides the password visibility toggle for it. This is skipped in
        // phoneAccountMode, where the field expects a phone number.
        if (!phoneAccountMode) {
            List<GameAccountBean> accountLoginList = AppDatabase.getInstance().getAccountDao().getAccountByType("1002");
            if (accountLoginList != null && accountLoginList.size() > 0) {
                for (GameAccountBean bean : accountLoginList) {
                    if (!TextUtils.isEmpty(bean.getAccount()) && !TextUtils.isEmpty(bean.getPassword())) {
                        accountInput.setEditTextStr(bean.getAccount());
                        passwordInput.setEditTextStr(bean.getPassword());
                        passwordInput.hideToggleIcon();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads the SDK's LoginBean, which, together with its other_login, must be non-null. If
     * primary_login is "phone" and secondary_login is "account", the switch is shown and
     * accountLoginEnabled is false. If secondary_login is anything else and other_login contains
     * "account", the switch is hidden and account login is offered as a list entry instead. With
     * any other primary_login, the switch shows only when secondary_login is "phone".
     */
    private void initLoginMode() {
        LoginBean loginBean = DianchuSdk.getInstance().getLoginBean();
        phoneLoginMode = "phone".equals(loginBean.primary_login);
        boolean switchHidden;
        if (phoneLoginMode) {
            switchHidden = !"account".equals(loginBean.secondary_login);
            accountLoginEnabled = !"account".equals(loginBean.secondary_login)
                    && loginBean.other_login.contains("account");
        } else {
            switchHidden = !"phone".equals(loginBean.secondary_login);
            accountLoginEnabled = false;
        }
        // A user who needs to set a password and is not an account login always gets the switch,
        // whatever the config says.
        if (DianchuSdk.getInstance().isNeedSetPassword() && !DianchuSdk.getInstance().isAccountLogin()) {
            switchHidden = false;
        }
        switchLoginModeTv.setVisibility(switchHidden ? View.INVISIBLE : View.VISIBLE);
        switchLoginModeIcon.setVisibility(switchHidden ? View.INVISIBLE : View.VISIBLE);
        // With the switch hidden, midMidTv is re-anchored to the end of the captcha view with a
        // right margin of 20, in place of any start-to-end anchor.
        if (switchHidden) {
            DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) midMidTv.getLayoutParams();
            DCConstraintLayout.LayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
            layoutParams.startToEnd = -1;
            layoutParams.endToEnd = R.id.dc_dialog_dom_quick_captcha;
            autoLayoutInfo.rightMargin = 20;
            midMidTv.setLayoutParams(layoutParams);
        }
        deviceLoginEnabled = loginBean.other_login.contains("device");
        emailLoginEnabled = loginBean.other_login.contains("email");
    }

    /**
     * The switch label and icon name the other mode, that is, the one a tap would switch to.
     * INVISIBLE rather than GONE keeps each view's space, so swapping the input pairs does not
     * move the other views.
     */
    public void updateViewsForMode() {
        if (phoneLoginMode) {
            switchLoginModeTv.setText(R.string.dc_mobie_psw_login);
            switchLoginModeIcon.setImageResource(R.mipmap.dc_icon_paswd);

            accountInput.setVisibility(View.INVISIBLE);
            passwordInput.setVisibility(View.INVISIBLE);

            phoneInput.setVisibility(View.VISIBLE);
            captchaInput.setVisibility(View.VISIBLE);

            midLeftTv.setVisibility(View.INVISIBLE);
            midMidTv.setVisibility(View.INVISIBLE);
        } else {
            switchLoginModeTv.setText(R.string.dc_captcha_login);
            switchLoginModeIcon.setImageResource(R.mipmap.dc_icon_email_tips);

            accountInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.INVISIBLE);
            captchaInput.setVisibility(View.INVISIBLE);

            // The register link shows only when isAccountLogin is true. The midMidTv link is shown
            // in every account-mode case.
            midLeftTv.setVisibility(DianchuSdk.getInstance().isAccountLogin() ? View.VISIBLE : View.INVISIBLE);
            midMidTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.dc_dialog_dom_quick_back);
        // A cancelable page hides its back icon, and interceptBackPressed returns true for the
        // same flag.
        if (cancelable) {
            backIcon.setVisibility(View.GONE);
        }
        helpIcon = (ImageView) findViewById(R.id.dc_dialog_dom_help);
        ImageView logoIv = (ImageView) findViewById(R.id.dc_dialog_dom_quick_logo);
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            logoIv.setImageResource(R.mipmap.dc_logo);
        }
        DianchuSdk.getInstance().setupCustomerLink(helpIcon, false);
        phoneInput = (DCEditIconView) findViewById(R.id.dc_dialog_dom_quick_phone);
        captchaInput = (DCEditIconView) findViewById(R.id.dc_dialog_dom_quick_captcha);
        accountInput = (DCEditIconView) findViewById(R.id.dc_dialog_dom_quick_phone_account);

        // Hint choice: outside mainland China the field always asks for an account. Inside
        // mainland China it becomes a numeric phone field in the phoneAccountMode case, and
        // otherwise asks for an account unless isPhoneLogin is true, in which case the layout's
        // hint is kept.
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            accountInput.setHint(R.string.dc_input_account_check_1);
        } else {
            if (!DianchuSdk.getInstance().isAccountLogin() && DianchuSdk.getInstance().isNeedSetPassword()) {
                accountInput.setHint(R.string.dc_forget_mobile_hint);
                accountInput.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
                phoneAccountMode = true;
            } else {
                if (!DianchuSdk.getInstance().isPhoneLogin()) {
                    accountInput.setHint(R.string.dc_input_account_check_1);
                }
            }
        }
        passwordInput = (DCEditIconView) findViewById(R.id.dc_dialog_dom_quick_password);
        loginButton = (TextView) findViewById(R.id.dc_dialog_dom_login);
        agreementCheckBox = (CheckBoxView) findViewById(R.id.dc_dialog_dom_box1);
        agreementTv = (TextView) findViewById(R.id.dc_dialog_dom_tv1);
        switchLoginModeTv = (TextView) findViewById(R.id.dc_dialog_dom_quick_mid_right_tv);
        midLeftTv = (TextView) findViewById(R.id.dc_dialog_dom_quick_mid_left_tv);
        midMidTv = (TextView) findViewById(R.id.dc_dialog_dom_quick_mid_mid_tv);

        // For non-account logins, midMidTv is anchored to the start of the captcha view with a
        // left margin of 24. initLoginMode may later add an end anchor as well.
        if (!DianchuSdk.getInstance().isAccountLogin()) {
            DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) midMidTv.getLayoutParams();
            DCConstraintLayout.LayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
            layoutParams.startToEnd = -1;
            layoutParams.startToStart = R.id.dc_dialog_dom_quick_captcha;
            autoLayoutInfo.leftMargin = 24;
            midMidTv.setLayoutParams(layoutParams);
        }

        switchLoginModeIcon = (ImageView) findViewById(R.id.dc_dialog_dom_quick_mid_right_icon);
        socialRecyclerView = (RecyclerView) findViewById(R.id.dc_dialog_dom_rv);
        userAgreementTv = (TextView) findViewById(R.id.dc_dialog_dom_tv2);
        // Underlines the whole existing text of the link, with the span length taken from the text
        // currently set.
        SpannableStringBuilder ssb = new SpannableStringBuilder(userAgreementTv.getText());
        ssb.setSpan(new UnderlineSpan(), 0, userAgreementTv.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        userAgreementTv.setText(ssb);

        privacyPolicyTv = (TextView) findViewById(R.id.dc_dialog_dom_tv4);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(privacyPolicyTv.getText());
        ssb2.setSpan(new UnderlineSpan(), 0, privacyPolicyTv.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyPolicyTv.setText(ssb2);
        // When plateCode is set, the agreement is checked automatically and all agreement views
        // are hidden, so the agreement checks in the login and social handlers always pass.
        if (plateCode) {
            agreementCheckBox.setCheckStatus(true);
            agreementCheckBox.setVisibility(View.GONE);
            agreementTv.setVisibility(View.GONE);
            userAgreementTv.setVisibility(View.GONE);
            privacyPolicyTv.setVisibility(View.GONE);
            findViewById(R.id.dc_dialog_dom_tv3).setVisibility(View.GONE);
        }

    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_domestic_quick_login;
    }

    /**
     * Overrides the BaseDialog3 hook and always returns true.
     */
    @Override
    public boolean needsRegister() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_030";
    }

    /**
     * Overrides the BaseDialog3 window-model hook and always returns the fixed value 1.
     */
    @Override
    public int windowsModel() {
        return 1;
    }

    /**
     * Creates the presenter through newPresenter, which builds it with this page's id "page_030".
     */
    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Handles every presenter success by branching on responseBean.requestPath. Paths not listed
     * fall through to the social-login handling at the end.
     */
    @Override
    public void accessSuccess(ResponseBean responseBean) {
        if ("usercenter/client/GeneratePhoneCaptcha".equals(responseBean.requestPath)) {
            // The phone number is recorded as the login account with type "100" on every captcha
            // response, but the 60-second countdown starts only when the flag is 101.
            DianchuSdk.getInstance().setLoginAccount(phoneInput.getEdiTextString(), "100");
            if (responseBean.flag == 101) {
                captchaInput.startCountDown(60);
            }
        } else if ("usercenter/dcsdk/GetAccountLoginType".equals(responseBean.requestPath)) {
            QuickGameBean quickGameBean = (QuickGameBean) responseBean.body;
            QuickGameBean.DataEntity data = quickGameBean.getData();
            // Account login type 0: the account is recorded as "1002". In account mode,
            // registerByPhone runs with both fields. In phone mode, ForgetPhoneDialog(0) opens.
            if (data.getAccount_login_type() == 0) {
                DianchuSdk.getInstance().setLoginAccount(accountInput.getEdiTextString(), "1002");
                if (!phoneLoginMode) {
                    ((QuickLoginPresenter) presenter).registerByPhone(accountInput.getEdiTextString(), passwordInput.getEdiTextString());
                } else {
                    DialogManager.getInstance().showDialog(new ForgetPhoneDialog(0));
                }
            } else if (1 == data.getAccount_login_type()) {
                if (data.password_set) {
                    DianchuSdk.getInstance().setLoginAccount(accountInput.getEdiTextString(), "100");
                    if (!phoneLoginMode) {
                        ((QuickLoginPresenter) presenter).loginByPhone(accountInput.getEdiTextString(), passwordInput.getEdiTextString());
                    } else {
                        DialogManager.getInstance().showDialog(new ForgetPhoneDialog(1));
                    }
                } else {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_phone_no_password);
                }
            } else {
                DianchuSdk.getInstance().showToastById(R.string.sdk_account_no_find);
            }
        } else if ("usercenter/dcsdk/GetLoginTypeByAccount".equals(responseBean.requestPath)) {
            // The body is parsed from dataStr, and phone_user_info and account_user_info must both
            // be present. The captcha is requested when a phone uid exists or no account uid
            // exists. Only an account uid with no phone uid opens AccountTypeTipsDialog.
            AccountTypeBean accountTypeBean = JSON.parseObject(responseBean.dataStr, AccountTypeBean.class);
            AccountTypeBean.DataEntity data = accountTypeBean.getData();
            if (!TextUtils.isEmpty(data.phone_user_info.uid) || TextUtils.isEmpty(data.account_user_info.uid)) {
                ((QuickLoginPresenter) presenter).getCaptcha(phoneInput.getEdiTextString());
            } else {
                DialogManager.getInstance().showDialog(new AccountTypeTipsDialog());
            }
        } else {
            // A response with flag 4 marks the login as cancelled and shows loading again, so the
            // pending checkLoginTimeout leaves it shown. Any other response on these paths resets
            // the SDK.
            if (responseBean.flag == 4) {
                loginCancelled.set(true);
                loading();
                return;
            }
            DianchuSdk.getInstance().reset();
        }
    }

    /**
     * Builds a QuickLoginPresenter with this page's id, so its requests carry "page_030".
     */
    public QuickLoginPresenter newPresenter() {
        return new QuickLoginPresenter(getPageId());
    }

    @Override
    public boolean interceptBackPressed() {
        // Returns the same flag that hides the back icon in initView.
        return this.cancelable;
    }

    /**
     * Sets the list's auto-layout width to 360. It is called only when there are five or more
     * entries.
     */
    private void setSocialListWidth() {
        DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) socialRecyclerView.getLayoutParams();
        layoutParams.getAutoLayoutInfo().width = 360;
        socialRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Activity results go to the service saved by the last social click, and only if revertService
     * returns a non-null ISocialLifecycle for it.
     */
    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        ISocialLifecycle socialLifecircle = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);
        if (socialLifecircle != null) {
            socialLifecircle.onActivityResult(DianchuSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }
}
