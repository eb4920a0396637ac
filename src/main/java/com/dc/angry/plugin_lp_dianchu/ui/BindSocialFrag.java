/*
 * Shows the social login providers the SDK supports as a list, marks each as bound or not bound
 * for the current account, and starts a bind when an unbound row is tapped. initArguments collects
 * the bound types, the long token and the close flag. initView finds the views and sizes the
 * layout, initData builds the adapter and rows, and initEvent attaches the handlers. initEvent
 * needs the adapter from initData, and initData needs the RecyclerView from initView. A tap logs a
 * behavior event, finds the provider's ISocialLoginService, shows loading and calls
 * presenter.bindSocial. Results arrive in accessSuccess, whose flag decides how the rows are
 * updated.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.adapter.UsercenterAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseFragment;
import com.dc.angry.plugin_lp_dianchu.bean.UsercenterRvBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.DCGridLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DCLinearLayoutManager;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.model.BindSocialModel;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.plugin_lp_dianchu.widget.ItemDividerDecoration;
import com.dc.angry.plugin_lp_dianchu.widget.UsercenterTitleView;
import com.dc.angry.utils.common.NotchUtils;
import com.dc.angry.utils.common.UIUtils;
import com.dc.angry.utils.common.ViewCalculateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BindSocialFrag extends BaseFragment<BindSocialModel, String> {

    /**
     * Argument key for the list of social types already bound to the account.
     */
    public static final String IS_BIND_SOCIAL_DATAS = "is_bind_social_datas";
    public static final String ACCOUNT_LONG_TOKEN = "account_long_token";
    public static final String BIND_SOCIAL_FLAG = "bind_social_flag";
    /**
     * Static, so it is shared by every instance; initData replaces it, and the adapter keeps a
     * reference to the same list that loadItems refills.
     */
    private static ArrayList<UsercenterRvBean> usercenterBeans;
    /**
     * Static and set on each bindable click, so onActivityForResult can forward activity results
     * to the provider chosen last.
     */
    private static ISocialLoginService socialLoginService;

    /**
     * Set to true when accessSuccess gets flag 4, which stops the delayed finishIfNotPending from
     * hiding the loading view; reset to false on each new click.
     */
    private final AtomicBoolean loadCancelled = new AtomicBoolean(false);

    private RecyclerView recyclerView;
    private UsercenterAdapter adapter;
    private UsercenterTitleView titleView;
    private ArrayList<String> boundSocialTypes;//list 判断显示摸个账号是布绑定
    private String longToken;
    private int bindFlag; // 为 1 时返回直接关闭 Activity

    /**
     * Matched by position to R.array.socia_login_itme1: row i takes icon i, and the loop runs over
     * this array's length, so the string array needs at least as many entries.
     */
    private final int[] loginIcons = {
            R.mipmap.sdk_facebook_login,
            R.mipmap.sdk_twitter_login,
            R.mipmap.sdk_wk,
            R.mipmap.sdk_qq,
            R.mipmap.sdk_weixin_min,
            R.mipmap.sdk_google_login,
            R.mipmap.sdk_huawei_login,
            R.mipmap.sdk_dgames_controller_grey,
            R.mipmap.sdk_google_login,

    };

    @Override
    public BindSocialModel getModelP() {
        return new BindSocialModel(this);
    }

    @Override
    protected void initData() {
        // A fresh list each time, which the adapter is built on, so later clear/add calls in
        // loadItems show up after notifyDataSetChanged.
        usercenterBeans = new ArrayList<>();
        adapter = new UsercenterAdapter(getContext(), usercenterBeans, R.layout.item_usercenter_rv, orientation);
        recyclerView.addItemDecoration(new ItemDividerDecoration(2,
                UIUtils.getUIUtils().getWidth(30), UIUtils.getUIUtils().getHeight(30), 0, 0, mContext));
        recyclerView.setAdapter(adapter);
        loadItems();
        // With flag 1 the user info is requested at once, using the token resolved in
        // initArguments.
        if (bindFlag == 1) {
            presenter.getUserInfo(longToken, pageId);
        }
    }

    /**
     * Rebuilds the rows from the string array, keeping only providers the SDK reports as
     * supported. For an entry such as "google-gp", loginType and the raw title are "google", the
     * title becomes "Google", and clickType is "gp". If "gp" is in boundSocialTypes, the row shows
     * the bound text and cannot be clicked.
     */
    private void loadItems() {
        usercenterBeans.clear();
        // 提前查找所有支持的登录方式
        List<String> loginTypes = DianchuSdk.getInstance().getSocialLoginServices();
        String[] strings = getResources().getStringArray(R.array.socia_login_itme1);
        for (int i = 0; i < loginIcons.length; i++) {
            UsercenterRvBean bean = new UsercenterRvBean();
            // Every entry must contain a '-', because s[1] is read below.
            String[] s = strings[i].split("-");
            bean.loginType = s[0];
            bean.title = s[0];

            // 优化标题的显示
            if ("weixin".equals(bean.title)) {
                bean.title = getStringFromRes(R.string.sdk_social_text_weixin);
            } else if ("qq".equals(bean.title)) {
                bean.title = getStringFromRes(R.string.sdk_social_text_qq);
            } else if ("pgs".equals(bean.title)) {
                bean.title = "Google Play Games";
            } else if ("facebook".equals(bean.title)) {
                bean.title = "Facebook";
            } else if ("google".equals(bean.title) || "amazona3l".equals(bean.title)) {
                bean.title = "Google";
            } else if ("huawei".equals(bean.title)) {
                bean.title = "Huawei";
            } else if ("twitter".equals(bean.title)) {
                bean.title = "Twitter";
            } else if ("vkontakte".equals(bean.title)) {
                bean.title = "Vkontakte";
            }

            bean.clickType = s[1];
            // The supported-provider check uses the login type (s[0]).
            if (loginTypes.contains(s[0])) {
                // The bound check uses the click type (s[1]); a null list means every supported
                // row is shown as unbound and clickable.
                if (boundSocialTypes != null && boundSocialTypes.contains(bean.clickType)) {
                    bean.rightText = getStringFromRes(R.string.sdk_is_bind);
                    bean.itemIsClickable = false;
                } else {
                    bean.rightText = getStringFromRes(R.string.sdk_is_not_bind);
                    bean.itemIsClickable = true;
                }
                bean.iconRes = loginIcons[i];
                bean.isBindSocialFrag = true;
                usercenterBeans.add(bean);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.frag_bind_social_rv);
        titleView = findViewById(R.id.frag_usercenter_title);
        // With flag 1 the back button closes the Activity, so the close icon replaces the back
        // icon.
        if (bindFlag == 1) {
            titleView.setLeftIconImage(R.mipmap.sdk_delete);
        }
        // Applies the orientation layout now that recyclerView and titleView are set.
        onScreenConfigChanged();

    }

    @Override
    protected void initEvent() {
        titleView.findViewById(R.id.view_back).setOnClickListener((v) -> onBackClicked(v));
        adapter.setItemClickListener(new DebouncedItemClickListener() {

            @Override
            protected void handleItemClick(ViewGroup parent, View view, Object item, int position) {
                UsercenterRvBean bean = (UsercenterRvBean) item;
                onItemClick(parent, view, bean, position);
            }

            protected void onItemClick(ViewGroup parent, View view, UsercenterRvBean bean, int position) {
                // The click is logged before the clickable check, so taps on rows already bound
                // are logged too.
                BehaviorBean behaviorBean = new BehaviorBean(pageId);
                behaviorBean.behavior_id = "behavior_6055";
                behaviorBean.behaviorType = "click";
                behaviorBean.loginAndPayType = bean.clickType;
                BehaviorLogger.logProcessing(behaviorBean);
                if (!bean.itemIsClickable) {
                    return;
                }

                // Looked up by login type; if no service is registered, the tap stops here without
                // showing loading.
                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, bean.loginType);
                if (socialLoginService == null) {
                    return;
                }

                // Loading is shown and then auto-hidden after 500 ms, unless flag 4 arrives first
                // and sets loadCancelled, which keeps it visible.
                loading();
                loadCancelled.set(false);
                DianchuSdk.getInstance().getMainHandler().postDelayed(this::finishIfNotPending, 500L);
                presenter.bindSocial(bean, longToken, socialLoginService, getActivity(), pageId, bean.clickType);
            }

            // Runs on the main handler; it skips finishLoading only when accessSuccess has marked
            // the load as still pending.
            private void finishIfNotPending() {
                if (loadCancelled.get()) {
                    return;
                }
                BindSocialFrag.this.finishLoading();
            }
        });
    }

    private void onBackClicked(View view) {
        if (bindFlag == 1) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            NavController controller = Navigation.findNavController(view);
            controller.navigateUp();
        }
    }

    @Override
    protected boolean isFixedSizeLayout() {
        return false;
    }


    @Override
    protected void onScreenConfigChanged() {
        // Landscape uses a two-column grid with a fixed 80-high title and no status bar. Portrait
        // uses a single list, and on notch screens the title grows by the system bar height to
        // hold the status bar. Any other orientation leaves the layout unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new DCGridLayoutManager(getContext(), 2));
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 20, 0, 31, 31);
            ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            titleView.setStatusBarVisible(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //刘海屏
            int height = UIUtils.getUIUtils().getSystemBarHeight(mContext);
            boolean sHasTest = NotchUtils.hasNotchScreen(getActivity());
            if (sHasTest) {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, height + 80);
            } else {
                ViewCalculateUtil.setViewGroupLayoutParam(titleView, -1, 80);
            }
            titleView.setStatusBarVisible(sHasTest);
            recyclerView.setLayoutManager(new DCLinearLayoutManager(getContext()));
            ViewCalculateUtil.setViewLayoutParam(recyclerView, 40, 0, 25, 25);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.frag_bind_social;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            boundSocialTypes = getArguments().getStringArrayList(IS_BIND_SOCIAL_DATAS);
            longToken = getArguments().getString(ACCOUNT_LONG_TOKEN);
        }
        // Falls back to the social types held in the SDK's cached user info when no list came in
        // the arguments.
        if (boundSocialTypes == null) {
            UserNricInfoBean.DataEntity dataEntity = DianchuSdk.getInstance().getUserNricInfo();
            if (dataEntity != null) {
                boundSocialTypes = dataEntity.getSocial_type_list();
            }
        }

        // When a game account exists, its long token overrides any token passed in the arguments.
        GameAccountBean mGameAccount = DianchuSdk.getInstance().getGameAccount();
        if (mGameAccount != null) {
            longToken = mGameAccount.getLonge_token();
        }
        // The flag is read as the default value of the navigation graph's argument, not from this
        // fragment's arguments; if the graph lacks it, bindFlag stays 0.
        NavArgument navArgument = NavHostFragment.findNavController(BindSocialFrag.this).getGraph().getArguments().get(BIND_SOCIAL_FLAG);
        if (navArgument != null) {
            bindFlag = (int) navArgument.getDefaultValue();
        }

    }

    @Override
    public void accessSuccess(ResponseBean<String> bean) {
        super.accessSuccess(bean);
        // Flag 4: the bind is still in progress, so the pending auto-hide is cancelled and loading
        // stays up.
        if (bean.flag == 4) {
            loadCancelled.set(true);
            loading();
            return;
        }
        // Flag 2: rebuild every row from the bound types in the SDK's cached user info; nothing
        // changes if that info is null.
        if (bean.flag == 2) {
            UserNricInfoBean.DataEntity dataEntity = DianchuSdk.getInstance().getUserNricInfo();
            if (dataEntity != null) {
                boundSocialTypes = dataEntity.getSocial_type_list();
                loadItems();
            }
            return;
        }
        // Any other flag: the body is the click type just bound; only the first row with that
        // click type is switched to bound and made unclickable.
        String social_type = bean.body;
        UserCenterFrag.shouldFetchUserInfo = true;
        for (UsercenterRvBean usercenterRvBean : usercenterBeans) {
            if (usercenterRvBean.clickType.equals(social_type)) {
                usercenterRvBean.rightText = getStringFromRes(R.string.sdk_is_bind);
                usercenterRvBean.itemIsClickable = false;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    @Override
    public String getPageId() {
        return "page_024";
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // The found service is unwrapped to ISocialLifecycle so the provider's own result handling
        // gets the activity result.
        ISocialLifecycle revertService = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);
        if (revertService != null) {
            revertService.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }
}
