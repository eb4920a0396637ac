/*
 * Resets the password using a verification code for the phone number of the current game account.
 * initView binds the fields, makes the phone field read-only and applies the orientation layout.
 * initData then fills the phone field and takes the account's longe token, so it needs initView to
 * have run first. The code field's right-hand text asks the presenter for a captcha with that
 * token, and submit sends the token, the code and the new password. Both replies arrive at
 * accessSuccess, which tells them apart by the response flag.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.model.UpdatePasswordModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UpdatePasswordBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

/**
 * 重设密码页面
 */
public class UpdatePasswordFrag extends BaseFragment<UpdatePasswordModel, UpdatePasswordBean> {

    private UsercenterTitleView titleView;
    private EditerIconView phoneView, codeView, newPasswordView;
    private TextView submitButton;
    /**
     * Empty when there is no game account. Both the captcha request and the password change send
     * this value as it is.
     */
    private String longeToken = "";
    private GameAccountBean gameAccount;

    @Override
    protected int getContentView() {
        return R.layout.frag_updata_password;
    }

    @Override
    public UpdatePasswordModel getModelP() {
        return new UpdatePasswordModel(this);
    }

    @Override
    protected void initData() {
        gameAccount = DianchuSdk.getInstance().getGameAccount();
        if (gameAccount != null) {
            // phoneView must already be bound by initView at this point, or this call would hit a
            // null field.
            phoneView.setEditText(gameAccount.getPhoneNum());
            longeToken = gameAccount.getLonge_token();
        }

    }

    @Override
    protected void initView() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        phoneView = (EditerIconView) findViewById(R.id.frag_updata_psw_phone);
        // The phone number is display-only; it comes from the account and cannot be typed.
        phoneView.setEditViewCanEdit(false);
        codeView = (EditerIconView) findViewById(R.id.frag_updata_psw_code);
        newPasswordView = (EditerIconView) findViewById(R.id.frag_updata_new_psw);
        submitButton = (TextView) findViewById(R.id.frag_updata_tv);

        // These views keep the same layout in both orientations. phoneView, the top field, is laid
        // out per orientation in onScreenConfigChanged.
        ViewCalculateUtil.setViewLayoutParam(codeView, 645, 71, 19, 0, 0, 0);
        ViewCalculateUtil.setViewLayoutParam(newPasswordView, 645, 71, 19, 0, 0, 0);
        ViewCalculateUtil.setViewLayoutParam(submitButton, 585, 64, 69, 0, 39, 39);
        ViewCalculateUtil.setTextSize(submitButton, 30);

        //横竖型
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        Configuration config = getResources().getConfiguration();
        // Only landscape and portrait change the layout; any other orientation value keeps the
        // previous one.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            titleView.setStatusBarVisible(false);
            // Landscape uses the base title height of 80 and no status-bar area.
            ViewCalculateUtil.setViewLayoutParam(phoneView, 645, 71, 194, 0, 0, 0);


        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the title height is 80 plus the system bar height, but only on notched
            // screens, and the status-bar area is shown only then.
            int systemBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotch = NotchUtils.hasNotchScreen(getActivity());

            if (hasNotch) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80 + systemBarHeight);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, ViewGroup.LayoutParams.MATCH_PARENT, 80);
            }
            titleView.setStatusBarVisible(hasNotch);
            ViewCalculateUtil.setViewLayoutParam(phoneView, 645, 71, 227, 0, 0, 0);


        }


    }

    @Override
    protected void initEvent() {
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6058") {
            @Override
            public void onViewClick(View v) {

                // Checks stop at the first failure: new password present, code present, then new
                // length from 6 to 20 inclusive. A 21-character password with a code entered
                // reaches the last check and is rejected with the same message as an empty one.
                if (TextUtils.isEmpty(newPasswordView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                if (TextUtils.isEmpty(codeView.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_code_tips);
                    return;
                }

                if (newPasswordView.getEdiTextString().length() < 6 || newPasswordView.getEdiTextString().length() > 20) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }
                // getEdiTextString is read again for the request, so the values sent are the ones
                // that were just checked.
                loading();
                BehaviorLogger.logRequest(pageId,"usercenter/dcsdk/ChangePassword","behavior_0100");
                presenter.updataPassword(longeToken, codeView.getEdiTextString(), newPasswordView.getEdiTextString());
            }
        });

        // Requesting a code does no local check and shows no loading. The countdown starts only
        // when the reply comes back with flag 101.
        codeView.getRightTv().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6057") {
            @Override
            public void onViewClick(View v) {
                BehaviorLogger.logRequest(pageId,"usercenter/client/GenerateTokenCaptcha","behavior_0100");
                presenter.getCaptcha(longeToken);
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean<UpdatePasswordBean> bean) {
        super.accessSuccess(bean);
        // Flag 101 marks the captcha reply and starts a 60-unit countdown on the code field. Any
        // other flag is treated as the reply to the password change.
        if (bean.flag == 101) {
            //发送验证码成功
            codeView.startCountdown(60);
        } else {
            UpdatePasswordBean body = bean.body;
            // A reply with no body or no data is ignored: the stored tokens stay unchanged and the
            // page stays open.
            if (body == null || body.getData() == null) {
                return;
            }
            gameAccount.setLonge_token(body.getData().getLonge_token());
            gameAccount.setRefresh_token(body.getData().getRefresh_token());
            // Saving the returned tokens keeps the local account in step after the password
            // change, before navigating back.
            AppDatabase.getInstance().getAccountDao().updateAccount(gameAccount);
            Navigation.findNavController(submitButton).navigateUp();

        }
    }

    @Override
    public String getPageId() {
        return "page_025";
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }
}
