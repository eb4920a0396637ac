/*
 * Login page with a login button and a horizontal row of social login entries. initView must run
 * before initEvent and initData, which use the views it assigns. initData builds the entries from
 * the SDK's social login services. It adds "email" when email login is on and isGameId104 is
 * false, and "account" when account login is on, keeping the key order of
 * SocialConfig.socialLoginMap. The login button and the social entries go through the
 * SocialBindPresenter2 from createPresenter, and results arrive in accessSuccess. The last chosen
 * service is kept so onActivityForResult can forward activity results to it.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.SocialBindPresenter2;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.SocialConfig;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.widget.DCConstraintLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OverseasLoginDialog extends BaseDialog3 {

    /**
     * 对应的是'国内（gp渠道）'登录 与 '国际及港澳台'的登录弹窗
     */

    private ImageView backButton, helpButton;
    private TextView loginButton; //登录
    private RecyclerView socialRecycler;
    private ISocialLoginService socialLoginService;
    private ArrayList<SocialLoginBean> socialList;
    /**
     * Set false when a social login starts and true when accessSuccess receives flag 4; the
     * delayed check reads it to decide whether loading should end.
     */
    private final AtomicBoolean loginPending = new AtomicBoolean(false);

    /**
     * When true, the back button is hidden and interceptBackPressed returns true.
     */
    private final boolean interceptBack; // 控制'返回键是否可点击'

    /**
     * The no-argument form defaults to true, hiding the back button and making
     * interceptBackPressed return true.
     */
    public OverseasLoginDialog() {
        this(true);
    }

    public OverseasLoginDialog(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    @Override
    protected void initEvent() {
        // 点击登录
        loginButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6006") {
            @Override
            public void onViewClick(View view) {
                // Shows loading before the presenter call; the cast holds because createPresenter
                // always returns a SocialBindPresenter2.
                loading();
                ((SocialBindPresenter2) presenter).onSocialRegistered();
            }
        });
        // 点击返回按钮
        backButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View view) {
                DialogManager.getInstance().popTopDialog();
            }
        });
        // 点击'帮助按钮'
        helpButton.setOnClickListener(new DebouncedClickListener(pageId, "behavior_6068") {
            @Override
            public void onViewClick(View view) {
                DianchuSdk.getInstance().showCustomerService();
            }
        });
    }

    @Override
    protected void initData() {
        // Copied into a new list so the "email" and "account" additions do not change the list the
        // SDK returned.
        List<String> serviceList = new ArrayList<>(DianchuSdk.getInstance().getSocialLoginServices());

        // The email entry needs both conditions: email login on and isGameId104 false.
        if (DianchuSdk.getInstance().isEmailLogin() && !DianchuSdk.getInstance().isGameId104()) {
            // 邮箱开关开启
            serviceList.add("email");
        }
        if (DianchuSdk.getInstance().isAccountLogin()) {
            // 账号开关开启
            serviceList.add("account");
        }

        socialList = new ArrayList<>();
        // Entries follow the map's key order, and serviceList only filters them; a name with no
        // matching map entry shows nothing, and a repeated name does not repeat an entry.
        Iterator<String> iterator = SocialConfig.socialLoginMap.keySet().iterator();// 取出的是相关登录的 key值（字符串）
        while (iterator.hasNext()) {
            // 取得登录项的实体类
            SocialListBean bean = SocialConfig.socialLoginMap.get(iterator.next());
            // 确认登录名是否在此处List中
            if (bean != null && serviceList.contains(bean.loginName)) {
                // 创建登录项的实体类
                SocialLoginBean socialLoginBean = new SocialLoginBean();
                socialLoginBean.loginType = bean.loginType; // 对应的 登录类型
                socialLoginBean.sociaType = bean.loginName; // 渠道简写
                socialLoginBean.sociaIconRes = bean.socialRes; // 渠道图标
                socialList.add(socialLoginBean);
            }
        }

        // Five or more entries widen the row to 432 layout units through adjustRecyclerWidth;
        // fewer keep the width set by the layout.
        if (socialList.size() >= 5) {
            adjustRecyclerWidth();
        }
        socialRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseRecyclerAdapter<SocialLoginBean> baseRecyclerAdapter = new BaseRecyclerAdapter<SocialLoginBean>(context, socialList, R.layout.dc_item_social_login_view) {
            @Override
            public void convert(CommonViewHolder holder, SocialLoginBean bean) {
                // The cast needs the item view to be an ImageView. It gets a filled oval
                // background while pressed and a transparent one otherwise.
                ImageView viewById = (ImageView) holder.findView(R.id.dc_item_social_iv);
                GradientDrawable drawable = new GradientDrawable();// 创建背景
                // 圆形
                drawable.setShape(GradientDrawable.OVAL);
                // 添加描边
                drawable.setStroke(UIUtils.getUIUtils().getWidth(20), ContextCompat.getColor(mContext, R.color.dc_transparent));
                // 背景填充色
                drawable.setColor(ContextCompat.getColor(mContext, R.color.dc_text_pre));
                // 状态选择器
                StateListDrawable stateListDrawable = new StateListDrawable();
                // 按下状态
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawable);
                // 非按下状态（未设置状态，点击抬起等状态）
                stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(mContext, R.color.transparent));

                // 给控件加载背景框架
                viewById.setBackground(stateListDrawable);
                viewById.setImageResource(bean.sociaIconRes);  // 设置图标
                ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();  // 获取Params(设定宽高)
                // The cast needs the item's layout params to be DCConstraintLayout params;
                // setLayoutParams applies the fixed 96 by 96 size to every icon.
                DCConstraintLayout.LayoutParams layoutParams1 = (DCConstraintLayout.LayoutParams) layoutParams;
                DCConstraintLayout.LayoutInfo layoutInfo = layoutParams1.getAutoLayoutInfo();
                layoutInfo.width = 96;  // 设定宽度
                layoutInfo.height = 96; // 设定高度
                viewById.setLayoutParams(layoutParams1);  // 将宽高传入
            }
        };
        socialRecycler.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.setItemClickListener(new DebouncedItemClickListener(500) {
            @Override
            protected void handleItemClick(ViewGroup parent, View view, Object o, int position) {
                onItemClick(parent, view, (SocialLoginBean) o, position);
            }

            protected void onItemClick(ViewGroup parent, View view, SocialLoginBean socialLoginBean, int position) {
                // Logged before any branch, so every item click is recorded, including those that
                // return early.
                BehaviorBean behaviorBean = new BehaviorBean(pageId); // 第三方登录按钮
                behaviorBean.behavior_id = "behavior_6011";
                behaviorBean.loginAndPayType = socialLoginBean.loginType;
                behaviorBean.behaviorType = "click";
                BehaviorLogger.logProcessing(behaviorBean);
                // This page has no "-2" branch; "1008" and "1002" entries open EmailLoginDialog
                // and LoginDialog instead of using a social service.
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
                ((SocialBindPresenter2) presenter).socialRegister(socialLoginBean, socialLoginService);
            }

            private void finishLoadingIfPending() {
                // Skips when the presenter or its view is gone, so loading is not ended on a
                // detached page.
                if (presenter == null || ((SocialBindPresenter2) presenter).getView() == null) {
                    return;
                }
                if (loginPending.get()) {
                    return;
                }
                finishLoading();
            }
        });
    }

    @Override
    public boolean isLoginPage() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page_002";
    }


    @Override
    protected void initView() {
        backButton = findViewById(R.id.dc_dialog_overseas_login_back);
        // Visibility is set both ways, so the button shows only when interceptBack is false.
        backButton.setVisibility(this.interceptBack ? View.GONE : View.VISIBLE);
        loginButton = findViewById(R.id.dc_dialog_overseas_login_login);
        socialRecycler = findViewById(R.id.dc_dialog_overseas_login_rv);
        helpButton = findViewById(R.id.dc_dialog_overseas_login_help);
        ImageView logoImg = findViewById(R.id.dc_dialog_overseas_login_logo);
        if (!DianchuSdk.getInstance().isChineseMainland()) {
            logoImg.setImageResource(R.mipmap.dc_logo);
        }
        DianchuSdk.getInstance().setupCustomerLink(helpButton, false);
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_overseas_login;
    }

    @Override
    public void accessSuccess(ResponseBean data) {
        // Flag 4 marks the login as pending and keeps loading shown; any other flag resets the
        // SDK.
        if (data.flag == 4) {
            loginPending.set(true);
            loading();
        } else {
            DianchuSdk.getInstance().reset();
        }
    }

    private boolean isGooglePlayAvailable() {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(DianchuSdk.getInstance().getApplication()) == ConnectionResult.SUCCESS;
    }

    private void adjustRecyclerWidth() {
        RecyclerView recyclerView = this.socialRecycler;
        DCConstraintLayout.LayoutParams layoutParams = (DCConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        DCConstraintLayout.LayoutInfo autoLayoutInfo = layoutParams.getAutoLayoutInfo();
        // Sets the auto-layout width to 432; setLayoutParams is the step that applies the change.
        autoLayoutInfo.width = 432;
        recyclerView.setLayoutParams(layoutParams);
    }

    // 指定该dialog 对应的 presenter
    @Override
    public BasePresenter2 createPresenter(){
        return createBindPresenter();
    }

    public SocialBindPresenter2 createBindPresenter() {
        return new SocialBindPresenter2(pageId);
    }

    /**
     * 控制是否能通过物理返回键 实现'关闭dialog'
     */
    @Override
    public boolean interceptBackPressed() {
        return this.interceptBack;
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to the last chosen social service, but only when it reverts
        // to a non-null lifecycle object.
        ISocialLifecycle socialLifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);
        if (socialLifecycle != null) {
            socialLifecycle.onActivityResult(DianchuSdk.getInstance().getActivity(), requestCode, resultCode, data);
        }
    }
    @Override
    public int windowsModel() {
        return 2;
    }
}
