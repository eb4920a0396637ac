/*
 * Lets a signed-in user change the password by entering the old password, a new one and a
 * confirmation. initData takes the account name from the SDK's current game account. initView
 * binds and sizes the fields, then applies the orientation layout, and initEvent wires the back
 * and submit buttons. Submitting checks the input locally, shows loading, logs the request and
 * asks the presenter to change the password. On success, accessSuccess stores the returned tokens
 * on the same gameAccount, saves it through the account DAO and navigates up.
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
 * 通过旧密码修改密码的页面
 */
public class UpdatePasswordAbroadFrag extends BaseFragment<UpdatePasswordModel,UpdatePasswordBean> {

    private UsercenterTitleView titleView;
    private EditerIconView oldPasswordView,newPasswordView,confirmPasswordView;
    private TextView submitButton;

    /**
     * Stays empty when no game account is available, and in that case the request is sent with an
     * empty account name.
     */
    private String account="";

    /**
     * Shared by initData, which reads it, and accessSuccess, which writes the new tokens into it
     * and saves it.
     */
    private GameAccountBean gameAccount;

    @Override
    protected int getContentView() {
        return R.layout.frag_updata_password_abroad;
    }

    @Override
    public UpdatePasswordModel getModelP() {
        return new UpdatePasswordModel(this);
    }

    @Override
    protected void initData() {
        gameAccount= DianchuSdk.getInstance().getGameAccount();
        if (gameAccount!=null){
            account=gameAccount.getAccount();
        }
    }

    @Override
    protected void initView(){

        titleView = (UsercenterTitleView) findViewById(R.id.frag_update_password_title);
        oldPasswordView = (EditerIconView) findViewById(R.id.frag_update_psw_old_password);
        newPasswordView = (EditerIconView) findViewById(R.id.frag_update_psw_new_password);
        confirmPasswordView = (EditerIconView) findViewById(R.id.frag_update_password_again);
        submitButton = (TextView) findViewById(R.id.frag_update_password_btn);

        // These views get the same layout in every orientation. oldPasswordView is laid out in
        // onScreenConfigChanged instead, because its values differ between landscape and portrait.
        ViewCalculateUtil.setViewLayoutParam(newPasswordView,645,71,19,0,0,0);
        ViewCalculateUtil.setViewLayoutParam(confirmPasswordView,645,71,19,0,0,0);
        ViewCalculateUtil.setViewLayoutParam(submitButton,585,64,69,0,39,39);
        ViewCalculateUtil.setTextSize(submitButton,30);

        //横竖型
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        // Only landscape and portrait are handled; any other orientation value leaves the title
        // and old-password layout as they were.
        Configuration config=getResources().getConfiguration();
        if(config.orientation== Configuration.ORIENTATION_LANDSCAPE){

            // Landscape keeps the title at its base height of 80 and hides its status-bar area.
            ViewCalculateUtil.setViewGroupLayoutParam(titleView,ViewGroup.LayoutParams.MATCH_PARENT, 80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(oldPasswordView,645,71,194,0,0,0);


        }else if (config.orientation==Configuration.ORIENTATION_PORTRAIT){
            // In portrait the title grows by the system bar height only on notched screens, so a
            // bar height of 60 gives 140 instead of 80. The status-bar area is shown in exactly
            // that case.
            int systemBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean hasNotch=NotchUtils.hasNotchScreen(getActivity());

            if(hasNotch){
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,ViewGroup.LayoutParams.MATCH_PARENT, 80+systemBarHeight);
            }else{
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,ViewGroup.LayoutParams.MATCH_PARENT, 80);
            }
            titleView.setStatusBarVisible(hasNotch);
            ViewCalculateUtil.setViewLayoutParam(oldPasswordView,645,71,227,0,0,0);


        }


    }


    @Override
    protected void initEvent() {
        // The listener is built with pageId and a behavior code; the click itself only pops this
        // destination off the navigation stack.
        titleView.findViewById(R.id.view_back).setOnClickListener(new DebouncedClickListener(pageId,"behavior_0500") {
            @Override
            public void onViewClick(View v) {
                Navigation.findNavController(v).navigateUp();
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6058") {
            @Override
            public void onViewClick(View v) {

                // Checks run in a fixed order and stop at the first failure with a toast: old
                // password present, new password present, new length from 6 to 20 inclusive,
                // confirmation equal to the new password, and new different from old. For example,
                // old "abc123" with new "abc12" fails the length check before the confirmation is
                // compared.
                String oldPassword=oldPasswordView.getEdiTextString();
                //旧密码不能为空
                if(TextUtils.isEmpty(oldPassword)){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_update_password_err_tips3);
                    return;
                }

                //新密码不能为空
                String newPassword=newPasswordView.getEdiTextString();
                // An empty new password and one of the wrong length show the same message.
                if(TextUtils.isEmpty(newPassword)){

                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }

                //设置密码格式
                if(newPassword.length()<6||newPassword.length()>20) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_hint2);
                    return;
                }

                //确认密码
                String confirmPassword=confirmPasswordView.getEdiTextString();
                // equals is called on the new password, so an empty confirmation fails as a
                // mismatch and needs no separate check.
                if(!newPassword.equals(confirmPassword)){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_register_tips3);
                    return;
                }

                //新旧密码不能重复
                if(newPassword.equals(oldPassword)){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_account_update_password_err_tips5);
                    return;
                }

                // loading() is shown just before the request, which is sent only after every check
                // above has passed.
                loading();
                BehaviorLogger.logRequest(pageId,"usercenter/dcsdk/ChangePassword","behavior_0100");
                presenter.updatePasswordByOldPassword(account,oldPassword,newPassword);
            }
        });
    }

    @Override
    public void accessSuccess(ResponseBean<UpdatePasswordBean> bean) {
        // super.accessSuccess runs first. The returned tokens then replace the stored ones so that
        // later requests use them.
        super.accessSuccess(bean);

        gameAccount.setLonge_token(bean.body.getData().getLonge_token());
        gameAccount.setRefresh_token(bean.body.getData().getRefresh_token());
        // The updated account is written to the local database before navigating away, so the new
        // tokens outlive this page.
        AppDatabase.getInstance().getAccountDao().updateAccount(gameAccount);
        Navigation.findNavController(submitButton).navigateUp();
    }

    @Override
    public String getPageId() {
        // Uses the same page id as the code-based reset page, so both are reported under one page.
        return "page_025";
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }
}
