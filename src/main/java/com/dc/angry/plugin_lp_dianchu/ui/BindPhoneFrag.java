/*
 * Lets the user attach a mobile number to the current game account in three server round trips:
 * check which accounts already use the number, request a captcha, then submit the number and
 * captcha with the account's token. Clicks check the input and call the BindPhoneModel presenter.
 * Every reply comes back through accessSuccess, which tells the steps apart by flag 101 and by
 * request path, and requests the captcha itself after a passing ownership check. After a
 * successful bind, the stored account takes the returned value as its name and phone number and is
 * saved to the local database before the screen closes.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.alibaba.fastjson.JSON;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.AccountTypeBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.db.AppDatabase;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.model.BindPhoneModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.EditerIconView;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

public class BindPhoneFrag extends BaseFragment<BindPhoneModel,String> {


    private UsercenterTitleView titleView;
    private EditerIconView phoneInput;
    private EditerIconView captchaInput;
    private TextView sendCodeText;
    /**
     * Read once in initData. The same instance then serves the ownership comparison, the bind
     * token and the database update.
     */
    private GameAccountBean accountBean;


    @Override
    public BindPhoneModel getModelP() {
        return new BindPhoneModel(this);
    }

    @Override
    protected void initData() {
        accountBean =  DianchuSdk.getInstance().getGameAccount();
    }

    @Override
    protected void initView() {
        titleView = (UsercenterTitleView) findViewById(R.id.frag_usercenter_title);
        phoneInput = (EditerIconView) findViewById(R.id.frag_bind_phone);
        captchaInput = (EditerIconView) findViewById(R.id.frag_bind_phone_tick);
        ViewCalculateUtil.setViewLayoutParam(captchaInput,645,71,19,0,0,0);
        sendCodeText = (TextView) findViewById(R.id.frag_bind_phone_tv);
        ViewCalculateUtil.setViewLayoutParam(sendCodeText,585,64,69,0,0,0);
        ViewCalculateUtil.setTextSize(sendCodeText,30);
        // Applies the orientation-dependent sizes to titleView and phoneInput, so it must come
        // after their lookups.
        onScreenConfigChanged();
    }

    @Override
    protected void onScreenConfigChanged() {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80);
            titleView.setStatusBarVisible(false);
            ViewCalculateUtil.setViewLayoutParam(phoneInput,645,71,94,0,0,0);
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            final int statusBarHeight = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            final boolean hasNotch = NotchUtils.hasNotchScreen(getActivity());
            // In portrait on a notched screen, the title height is the bar height plus 80: a bar
            // height of 48 gives 128.
            if(hasNotch){
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,statusBarHeight+80);
            }else{
                ViewCalculateUtil.setViewGroupLayoutParam(titleView,-1,80);
            }
            titleView.setStatusBarVisible(hasNotch);
            ViewCalculateUtil.setViewLayoutParam(phoneInput,645,71,101,0,0,0);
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

        // This button does not request a captcha directly. It first asks the server which accounts
        // use this number, and accessSuccess requests the captcha only if that check passes.
        captchaInput.getRightTv().setOnClickListener(new DebouncedClickListener(pageId,"behavior_6053") {
            @Override
            public void onViewClick(View v) {
                String phone = phoneInput.getEdiTextString();
                if(DeviceIdHelper.isMobileNumber(phone)){
                    BehaviorLogger.logRequest(pageId, "usercenter/dcsdk/GetLoginTypeByAccount","behavior_0100");
                    presenter.getAccountLoginTypeFromPhone(phoneInput.getEdiTextString());
                }else{
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                }
            }
        });

        sendCodeText.setOnClickListener(new DebouncedClickListener(pageId,"behavior_6054") {
            @Override
            public void onViewClick(View v) {
                // The checks run in order, number format first and then a non-empty captcha; only
                // the bind request shows loading.
                if(!DeviceIdHelper.isMobileNumber(phoneInput.getEdiTextString())){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_phone_tips);
                }else if(TextUtils.isEmpty(captchaInput.getEdiTextString())){
                    DianchuSdk.getInstance().showToastById(R.string.sdk_code_tips);
                }else {
                    loading();
                    BehaviorLogger.logRequest(pageId,"usercenter/dcsdk/BindPhone","behavior_0100");
                    presenter.bindPhone(phoneInput.getEdiTextString(), captchaInput.getEdiTextString(),accountBean.getLonge_token());
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_bind_phone;
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_023";
    }

    @Override
    public void accessSuccess(ResponseBean<String> result) {
        super.accessSuccess(result);
        // Flag 101 is tested first, so a captcha reply is handled before the request path is
        // looked at.
        if(result.flag == 101){//验证码获取成功
            captchaInput.startCountdown(60);
        }else if("usercenter/dcsdk/GetLoginTypeByAccount".equals(result.requestPath)) {
            // Assumes the reply's data holds both phone_user_info and account_user_info, since
            // both are read without a null test.
            AccountTypeBean.DataEntity dataEntity = JSON
                    .parseObject(result.dataStr, AccountTypeBean.class).getData();
            // A non-empty phone_user_info uid stops the flow at the dc_phone_bind_tips toast, and
            // no captcha is sent.
            if (!TextUtils.isEmpty(dataEntity.phone_user_info.uid)) {
                DianchuSdk.getInstance().showToastById(R.string.dc_phone_bind_tips);
            } else {
                String uid = dataEntity.account_user_info.uid;
                // Otherwise the captcha is requested when account_user_info has no uid or has this
                // account's uid. For example, an empty uid or the same uid goes ahead, while
                // another account's uid shows dc_phone_bind_tips1.
                if (TextUtils.isEmpty(uid) || uid.equals(accountBean.getUid())) {
                    BehaviorLogger.logRequest(pageId,"usercenter/client/GeneratePhoneCaptcha","behavior_0100");
                    presenter.getCaptcha(phoneInput.getEdiTextString());
                }else{
                    DianchuSdk.getInstance().showToastById(R.string.dc_phone_bind_tips1);
                }
            }
        } else{
            // Any other successful reply is the bind result. result.body becomes both the user
            // name and the phone number, the bean is written through the account DAO, and the
            // shared UserCenterFrag flag is set before popping back.
            UserCenterFrag.shouldFetchUserInfo = true;
            accountBean.setUser_name(result.body);
            accountBean.setPhoneNum(result.body);
            AppDatabase.getInstance().getAccountDao().updateAccount(accountBean);
            Navigation.findNavController(sendCodeText).navigateUp();
        }
    }

}
