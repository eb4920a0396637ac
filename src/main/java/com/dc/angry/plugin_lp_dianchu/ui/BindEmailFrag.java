/*
 * Lets the user attach an email address to the current game account in two steps: request a
 * captcha for the typed address, then submit the address and captcha with the account's token.
 * Button clicks check the input locally and pass requests to the BindEmailModel presenter, which
 * reports back through accessSuccess. A reply with flag 101 starts the captcha countdown, and any
 * other successful reply ends the screen. Layout sizes are set in initView and applied again
 * through onScreenConfigChanged whenever the orientation changes.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.model.BindEmailModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class BindEmailFrag extends BaseFragment<BindEmailModel,String> {


    private UsercenterTitleView titleView;
    private EditerIconView emailInput;
    private EditerIconView captchaInput;
    private TextView sendCodeText;
    /**
     * Read from DianchuSdk only once the bind button passes its checks, so the token sent belongs
     * to the account that is current when the user submits, not when the screen opened.
     */
    private GameAccountBean accountBean;


    @Override
    public BindEmailModel getModelP() {
        // The presenter is built around this fragment, so its replies arrive in accessSuccess.
        return new BindEmailModel(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        emailInput = (EditerIconView) findViewById(R.id.frag_bind_email);
        captchaInput = (EditerIconView) findViewById(R.id.frag_bind_email_tick);
        ViewCalculateUtil.setViewLayoutParam(captchaInput,645,71,19,0,0,0);
        sendCodeText = (TextView) findViewById(R.id.frag_bind_email_tv);
        ViewCalculateUtil.setViewLayoutParam(sendCodeText,585,64,69,0,0,0);
        ViewCalculateUtil.setTextSize(sendCodeText,30);
        // Called last because it sizes titleView and emailInput, which must already have been
        // looked up.
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        // orientation is inherited state; if it is neither landscape nor portrait, the earlier
        // sizes stay unchanged.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(emailInput,645,71,94,0,0,0);
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            final int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            final boolean hasNotch = NotchUtils.hasNotchScreen(getActivity());
            // Only a notched portrait screen grows the title bar by the system bar height and
            // shows its status bar area: a bar height of 60 gives a title height of 140, otherwise
            // it stays 80.
            if(hasNotch){
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,statusBarHeight+80);
            }else{
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80);
            }
            titleView.setStatusBarVisible(hasNotch);
            ViewCalculateUtil.setViewLayoutParam(emailInput,645,71,101,0,0,0);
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

        // The captcha button sits inside captchaInput and checks only the email format; unlike the
        // bind button, it shows no loading state.
        captchaInput.getRightTv().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6051") {
            @Override
            public void onViewClick(View v) {
                String email = emailInput.getEdiTextString();
                if(DeviceIdHelper.isEmail(email)){
                    BehaviorLogger.logRequest(pageId, "usercenter/client/GenerateEmailCaptcha","behavior_0100");
                    // The captcha request and the bind request both switch to the WSY presenter
                    // methods when the SDK reports isGameId104, so the two steps always use the
                    // same variant.
                    if(DianchuSdk.getInstance().isGameId104()){
                        presenter.getCaptchaForEmailByWSY(email);
                    }else {
                        presenter.getCaptchaForEmail(email);
                    }
                }else{
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                }
            }
        });

        sendCodeText.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6052") {
            @Override
            public void onViewClick(View v) {
                // The checks run in order, email format first and then a non-empty captcha, so
                // each click shows at most one toast.
                if(!DeviceIdHelper.isEmail(emailInput.getEdiTextString())){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                }else if(TextUtils.isEmpty(captchaInput.getEdiTextString())){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_code_tips);
                }else {
                    accountBean =  DianchuSdk.getInstance().getGameAccount();
                    // Loading is shown only for the bind request, never for the captcha request.
                    loading();
                    // The logged request path follows the same isGameId104 choice as the presenter
                    // call below it.
                    BehaviorLogger.logRequest(pageId, DianchuSdk.getInstance().isGameId104()?
                            "usercenter/client/BindEmail": "usercenter/dcsdk/BindMailAndType","behavior_0100");
                    if(DianchuSdk.getInstance().isGameId104()){
                        presenter.bindEmailForWSY(emailInput.getEdiTextString(), captchaInput.getEdiTextString(),accountBean.getLonge_token());
                    }else {
                        presenter.bindEmail(emailInput.getEdiTextString(), captchaInput.getEdiTextString(),accountBean.getLonge_token());
                    }
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_bind_email;
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_022";
    }

    @Override
    public void accessSuccess(ResponseBean<String> result) {
        // The base class handles the reply first; this override then picks between the two flows
        // by flag.
        super.accessSuccess(result);
        if(result.flag == 101){//验证码获取成功
            captchaInput.startCountdown(60);
        }else{
            // Any successful reply without flag 101 is taken as a finished bind. The static flag
            // on UserCenterFrag is set, and sendCodeText is used only as the view from which the
            // nav controller is found to pop back.
            UserCenterFrag.shouldFetchUserInfo = true;
            Navigation.findNavController(sendCodeText).navigateUp();
        }
    }

}
