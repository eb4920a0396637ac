/*
 * Email-and-password login page that also shows a horizontal row of alternative login entries.
 * initView must run before initEvent and initData, since both use the views it assigns. initEvent
 * attaches debounced click handlers. initData builds the entry list from the SDK's social login
 * services plus the "device" and "account" switches of the login bean, kept in the key order of
 * SocialConfig.socialLoginMap. Logins go through the SocialLoginPresenter made by createPresenter,
 * and its results arrive in accessSuccess. The service picked by the last social click is kept so
 * onActivityForResult can forward activity results to it.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.bean.SocialListBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialLoginBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.BaseRecyclerAdapter;
import com.dc.angry.plugin_lp_dianchu.comm.CommonViewHolder;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.bean.LoginBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.SocialLoginPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.DeviceIdHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.SocialConfig;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.widget.DCEditIconView;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.widget.DCConstraintLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OverseasEmailLoginDialog extends BaseDialog3 {

    /**
     * 对应的是国内外的'邮箱登录' 页面
     */

    private boolean deviceLoginEnabled = false; // 设备登录开关
    /**
     * Both switches start false and are set only by loadLoginOptions from the login bean's
     * other_login; initData reads them to add the "device" and "account" entries.
     */
    private boolean accountLoginEnabled = false;  // 账号登录开关
    /**
     * Set false when a social login starts and true when accessSuccess receives flag 4; the
     * delayed check reads it to decide whether to end the loading state.
     */
    private final AtomicBoolean loginPending = new AtomicBoolean(false);

    private ImageView backButton;
    private ImageView helpButton;
    private DCEditIconView accountInput, passwordInput;
    private TextView loginButton, midLeftText, midMidText; //登录
    private RecyclerView socialRecycler;
    /**
     * The service found on the last social item click; it stays null until one is found, and it is
     * what onActivityForResult forwards results to.
     */
    private ISocialLoginService socialLoginService;
    private ArrayList<SocialLoginBean> socialList;
    /**
     * When true, the back button is hidden and interceptBackPressed returns true.
     */
    private final boolean interceptBack; // 控制'返回键是否可点击'

    public OverseasEmailLoginDialog(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    @Override
    protected void initEvent() {

        // 点击登录
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05701") {
            @Override
            public void onViewClick(View view) {
                // Checks run in order, email format first and then a non-empty password; each
                // failure shows a toast and returns before loading starts.
                boolean isEmail = DeviceIdHelper.isEmail(accountInput.getEdiTextString());
                if (!isEmail) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_email_error_tips);
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getEdiTextString())) {
                    DianchuSdk.getInstance().showToastById(R.string.sdk_input_login_password);
                    return;
                }
                // Loading is shown before the request; the presenter cast holds because
                // createPresenter always returns a SocialLoginPresenter.
                loading();
                ((SocialLoginPresenter) presenter).updateAccount(accountInput.getEdiTextString(), passwordInput.getEdiTextString());
            }
        });

        // 点击返回按钮
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                // Back removes the top dialog through DialogManager rather than dismissing this
                // instance directly.
                DialogManager.getInstance().popTopDialog();
            }
        });
        // 点击'帮助按钮'
        helpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6104") {
            @Override
            public void onViewClick(View view) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });
        //点击注册账号
        midLeftText.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05702") {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().showDialog(new EmailRegisterDialog());
            }
        });
        //点击忘记密码
        midMidText.setOnClickListener(new DebouncedClickListener(pageId, "BEHAVIOR_05703") {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().showDialog(new EmailForgetDialog(true));
            }
        });
    }

    @Override
    protected void initData() {

        // Must run before the switches are read, since both are false until it reads the login
        // bean.
        loadLoginOptions();
        // Copied into a new list so the "device" and "account" additions do not change the list
        // the SDK returned.
        List<String> serviceList = new ArrayList<>(DianchuSdk.getInstance().getSocialLoginServices());
        if (deviceLoginEnabled) {
            serviceList.add("device");
        }
        if (accountLoginEnabled) {
            serviceList.add("account");
        }
        socialList = new ArrayList<>();
        // Entries follow the map's key order, and serviceList only filters them: for example
        // services ["a"] with the account switch on keep only map entries whose loginName is "a"
        // or "account". A name with no matching entry shows nothing, and a repeated name does not
        // repeat an entry.
        Iterator<String> iterator = SocialConfig.socialLoginMap.keySet().iterator();// 取出的是相关登录的 key值（字符串）
        while (iterator.hasNext()) {
            // 取得登录项的实体类
            SocialListBean socialBean = SocialConfig.socialLoginMap.get(iterator.next());
            // 确认登录名是否在此处List中
            if (socialBean != null && serviceList.contains(socialBean.loginName)) { // 创建登录项的实体类
                // Copies the login type, short channel name and icon resource into a fresh bean
                // for the adapter.
                SocialLoginBean loginBean = new SocialLoginBean();
                loginBean.loginType = socialBean.loginType;// 对应的 登录类型
                loginBean.sociaType = socialBean.loginName; // 渠道简写
                loginBean.sociaIconRes = socialBean.socialRes;  // 渠道图标
                socialList.add(loginBean);
            }
        }

        // Five or more entries widen the row to 360 layout units through adjustRecyclerWidth;
        // fewer keep the width set by the layout.
        if (socialList.size() >= 5) {
            adjustRecyclerWidth();
        }

        socialRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseRecyclerAdapter<SocialLoginBean> baseRecyclerAdapter = new BaseRecyclerAdapter<SocialLoginBean>(context, socialList, R.layout.dc_item_social_login_view) {
            @Override
            public void convert(CommonViewHolder holder, SocialLoginBean bean) {
                // Each item gets its icon plus a state background: a filled oval with a
                // transparent stroke while pressed, and transparent otherwise.
                holder.setImageRes(R.id.dc_item_social_iv, bean.sociaIconRes);
                View viewById = holder.findView(R.id.dc_item_social_iv);
                GradientDrawable drawable_down = new GradientDrawable();
                //生成圆形Btn
                drawable_down.setShape(GradientDrawable.OVAL);
                //描边
                drawable_down.setStroke(UIUtils.getUIUtils().getWidth(20), ContextCompat.getColor(mContext, R.color.dc_transparent));
                //填充色
                drawable_down.setColor(ContextCompat.getColor(mContext, R.color.dc_text_pre));

                //选择器
                StateListDrawable stateListDrawable = new StateListDrawable();
                //按下
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable_down);
                //默认非点击 状态
                stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(mContext, R.color.transparent));
                viewById.setBackground(stateListDrawable);
            }
        };
        socialRecycler.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.setItemClickListener(new DebouncedItemClickListener(500) {
            @Override
            protected void handleItemClick(ViewGroup parent, View view, Object o, int position) {
                onItemClick(parent, view, (SocialLoginBean) o, position);
            }

            protected void onItemClick(ViewGroup parent, View view, SocialLoginBean socialLoginBean, int position) {
                // The click is logged with its login type before any branch, so every item click
                // is recorded, including those that return early.
                BehaviorBean behaviorBean = new BehaviorBean(pageId);
                behaviorBean.behavior_id = "behavior_6011";
                behaviorBean.loginAndPayType = socialLoginBean.loginType;
                behaviorBean.behaviorType = "click";
                BehaviorLogger.logProcessing(behaviorBean);
                // A "-2" entry shows loading and asks the presenter for the unbind dialog instead
                // of starting a login.
                if ("-2".equals(socialLoginBean.loginType)) {
                    loading();
                    ((SocialLoginPresenter) presenter).showUnbindDialog();
                    return;
                }
                // "1008" and "1002" entries open EmailLoginDialog and LoginDialog instead of using
                // a social service.
                if ("1008".equals(socialLoginBean.loginType)) {
                    DialogManager.getInstance().showDialog(new EmailLoginDialog());
                    return;
                }
                if ("1002".equals(socialLoginBean.loginType)){
                    DialogManager.getInstance().showDialog(new LoginDialog());
                    return;
                }
                // Other entries look up a social login service by their short name; if none is
                // found the click does nothing and no loading is shown.
                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, socialLoginBean.sociaType);
                if (socialLoginService == null) {
                    return;
                }
                loading();
                // Reset before the delayed check so a flag left from an earlier attempt cannot
                // keep loading on. If accessSuccess gets flag 4 within 500 ms, loading stays;
                // otherwise the check ends it.
                loginPending.set(false);
                DianchuSdk.getInstance().getMainHandler().postDelayed(() -> {
                    // 500ms 后检查是否结束加载
                    finishLoadingIfPending();
                }, 500);
                ((SocialLoginPresenter) presenter).quickSocialLogin(socialLoginBean, socialLoginService);
            }

            private void finishLoadingIfPending() {
                // Skips when the presenter or its view is gone, so loading is not ended on a
                // detached page.
                if (presenter == null || ((SocialLoginPresenter) presenter).getView() == null) {
                    return;
                }
                if (loginPending.get()) {
                    return;
                }
                finishLoading();
            }
        });
    }

    private void loadLoginOptions() {
        LoginBean loginBean = DianchuSdk.getInstance().getLoginBean();
        deviceLoginEnabled = loginBean.other_login.contains("device");
        accountLoginEnabled = loginBean.other_login.contains("account");
    }

    @Override
    public boolean isLoginPage() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_057";
    }


    @Override
    protected void initView() {
        // 页面返回按钮
        backButton = findViewById(R.id.dc_dialog_oversea_email_back);
        if (this.interceptBack) {
            backButton.setVisibility(View.GONE);
        }
        // 页面帮助按钮
        helpButton = findViewById(R.id.dc_dialog_dom_help);
        // 页面Logo按钮
        ImageView logoImg = findViewById(R.id.dc_dialog_oversea_email_logo);
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            logoImg.setImageResource(R.mipmap.dc_logo);
        }
        DianchuSdk.getInstance().setupCustomerLink(helpButton, false);
        // 邮箱账号输入框
        accountInput = findViewById(R.id.dc_dialog_oversea_email_phone_account);
        // 邮箱密码输入框
        passwordInput = findViewById(R.id.dc_dialog_oversea_email_password);

        // 登录按钮
        loginButton = findViewById(R.id.dc_dialog_dom_login);

        midLeftText = findViewById(R.id.dc_dialog_oversea_email_mid_left_tv);// 注册账号

        midMidText = findViewById(R.id.dc_dialog_oversea_email_mid_mid_tv);// 忘记密码
        // 第三方登录 recycler
        socialRecycler = findViewById(R.id.dc_dialog_dom_rv);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_oversea_email;
    }

    @Override
    public void accessSuccess(ResponseBean data) {
        // Flag 4 marks the login as pending and keeps loading shown; any other flag resets the
        // SDK.
        if (data.flag == 4) {
            loginPending.set(true);
            this.loading();
        } else {
            DianchuSdk.getInstance().reset();
        }
    }

    // 指定该dialog 对应的 presenter
    @Override
    public BasePresenter2 createPresenter(){
        return createLoginPresenter();
    }

    public SocialLoginPresenter createLoginPresenter() {
        return new SocialLoginPresenter(getPageId());
    }


    /**
     * 控制是否能通过物理返回键 实现'关闭dialog'
     */
    @Override
    public boolean interceptBackPressed() {
        return this.interceptBack;
    }

    private void adjustRecyclerWidth() {
        DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) socialRecycler.getLayoutParams();
        DCConstraintLayout.LayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
        // Sets the auto-layout width to 360; setLayoutParams is the step that applies the change.
        autoLayoutInfo.width = 360;
        socialRecycler.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // 转发给第三方登录服务
        ISocialLifecycle socialLifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);
        if (socialLifecycle != null) {
            socialLifecycle.onActivityResult(DianchuSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }
    @Override
    public int windowsModel() {
        return 1;
    }
}
