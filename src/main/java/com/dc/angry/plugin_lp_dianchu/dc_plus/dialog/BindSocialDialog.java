/*
 * Shows a horizontal list of social login platforms that both SocialConfig.socialLoginMap lists
 * and the SDK has a login service for, marks the ones already bound, and starts binding through
 * SocialBindPresenter when an unbound item is tapped. Presenter results come back through
 * accessSuccess: flag 4 keeps the loading view up, flag 2 rebuilds the list from refreshed user
 * info, and any other flag runs the callback and closes the dialog. When hosted by
 * UserCenterActivity, the dialog registers as an activity-result listener so results reach the
 * chosen social service, and dismiss unregisters it. The callback runs at most once, because every
 * path that calls it then sets it to null.
 */
package com.dc.angry.plugin_lp_dianchu.dc_plus.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.adapter.SocialBindAdapter;
import com.dc.angry.plugin_lp_dianchu.base.BaseDialog3;
import com.dc.angry.plugin_lp_dianchu.base.BasePresenter2;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.bean.BindSocialBean;
import com.dc.angry.plugin_lp_dianchu.bean.SocialListBean;
import com.dc.angry.plugin_lp_dianchu.comm.ActivityResultListener;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedClickListener;
import com.dc.angry.plugin_lp_dianchu.comm.DebouncedItemClickListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.presenter.SocialBindPresenter;
import com.dc.angry.plugin_lp_dianchu.manager.SocialConfig;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.response.UserNricInfoBean;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.widget.DCConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BindSocialDialog extends BaseDialog3 implements ActivityResultListener {

    private Action0 mCallback;
    private ImageView dcDialogBindSocialBack;
    private RecyclerView dcDialogBindSocialRv;
    /**
     * Items shown in the list
     */
    private static ArrayList<BindSocialBean> socialList;
    /**
     * Social types already bound to the account
     */
    private ArrayList<String> socialTypes;
    private SocialBindAdapter socialAdapter;
    /**
     * Holds the service found on the most recent item tap; onActivityForResult forwards results to
     * it, so it is null until an unbound item with an available service has been tapped.
     */
    private ISocialLoginService socialLoginService;

    /**
     * When 1 and a uid is given, user info is fetched on load
     */
    private final int module;

    /**
     * User ID, used when module is 1
     */
    private final String uid;

    /**
     * Set once the bind flow reports progress (flag 4); keeps the loading view shown
     */
    private final AtomicBoolean isLatest = new AtomicBoolean(false);
    /**
     * True only when the context is UserCenterActivity; needsRegister returns the opposite.
     */
    private boolean needRegister;

    public BindSocialDialog(Context context, int themeResId, ArrayList<String> socialTypes, int module, String uid, Action0 callback) {
        super(context, themeResId);
        this.mCallback = callback;
        this.socialTypes = socialTypes;
        this.module = module;
        this.uid = uid;

        // Registering here lets UserCenterActivity pass its activity results to
        // onActivityForResult; dismiss removes the listener again.
        if (context instanceof UserCenterActivity) {
            ((UserCenterActivity) context).addResultListener(this);
            needRegister = true;
        }
    }

    @Override
    protected void initEvent() {
        //返回监听
        dcDialogBindSocialBack.setOnClickListener(new DebouncedClickListener(pageId, "behavior_0500") {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // Content item click event
        socialAdapter.setItemClickListener(new DebouncedItemClickListener() {
            @Override
            protected void handleItemClick(ViewGroup parent, View view, Object item, int pos) {
                onSocialItemClick(parent, view, (BindSocialBean) item, pos);
            }

            protected void onSocialItemClick(ViewGroup parent, View view, BindSocialBean item, int pos) {
                // Report the click
                BehaviorBean behaviorBean = new BehaviorBean(pageId);
                behaviorBean.behavior_id = "behavior_6055";
                behaviorBean.behaviorType = "click";
                behaviorBean.loginAndPayType = item.socialType;
                BehaviorLogger.logProcessing(behaviorBean);

                // Already bound platforms are skipped
                if (item.isBind) return;

                // The lookup key is socialName, which findSocialGameList copied from the
                // SocialConfig loginName.
                socialLoginService = ServiceFinderProxy.findService(ISocialLoginService.class, item.socialName);
                // No login service for this platform
                if (socialLoginService == null) return;
                loading();
                // Reset before the timer is posted, so only a flag 4 from this attempt keeps the
                // loading view past 500 ms.
                isLatest.set(false);

                // Hide the loading view after 500 ms unless the bind flow has reported progress
                DianchuSdk.getInstance().getMainHandler().postDelayed(()->finishIfNotCancelled(), 500);
                // Start binding
                ((SocialBindPresenter) presenter).bindSocialAccount(item, uid, socialLoginService, (Activity) context, pageId);
            }

            // For example, if flag 4 arrives at 300 ms, isLatest is true at 500 ms and loading
            // stays; with no flag 4 by then, loading is hidden.
            private void finishIfNotCancelled() {
                // Keep loading shown if the bind flow has reported progress
                if (!isLatest.get()) {
                    finishLoading();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter keeps a reference to this list, so findSocialGameList fills it in place and
        // notifyDataSetChanged is enough to refresh the view.
        socialList = new ArrayList<>();
        socialAdapter = new SocialBindAdapter(getContext(), socialList, R.layout.dc_item_social_login_view);
        dcDialogBindSocialRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dcDialogBindSocialRv.setAdapter(socialAdapter);
        // Find and load data
        findSocialGameList();

        // Fetch user info for the given uid
        if(module == 1 && !TextUtils.isEmpty(uid)){
            ((SocialBindPresenter)presenter).getUserInfo(uid, pageId);
        }
    }

    /**
     * Find third-party service lists that the current application can serve.
     */
    private void findSocialGameList() {
        // Cleared first because this method runs again on flag 2, and the list must be rebuilt
        // rather than appended to.
        socialList.clear();
        List<String> list = DianchuSdk.getInstance().getSocialLoginServices();
        Set<String> keys = SocialConfig.socialLoginMap.keySet();
        for (String key: keys) {
            // Item order follows the key iteration order of SocialConfig.socialLoginMap.
            SocialListBean socialListBean = SocialConfig.socialLoginMap.get(key);

            if (list.contains(socialListBean.loginName)) {
                // Platform is available; add it
                BindSocialBean bean = new BindSocialBean();
                bean.socialName = socialListBean.loginName;
                bean.socialType = socialListBean.loginType;
                bean.socialRes = socialListBean.socialRes;
                // With socialTypes null, no item is marked bound.
                bean.isBind = socialTypes != null && socialTypes.contains(bean.socialType);
                socialList.add(bean);
            }
        }


        // Five or more platforms widen the list; four or fewer keep the layout's width.
        if (socialList.size() >= 5) {
            widenRecyclerView();
        }
        socialAdapter.notifyDataSetChanged();
        Agl.i("PlusBindSocialDialog", socialList.size());
    }

    private void widenRecyclerView() {
        DCConstraintLayout.LayoutParams lp = (DCConstraintLayout.LayoutParams) dcDialogBindSocialRv.getLayoutParams();
        // The width is set on the auto-layout info, and the params are assigned back so the view
        // picks up the change.
        lp.getAutoLayoutInfo().width = 432;
        dcDialogBindSocialRv.setLayoutParams(lp);
    }

    @Override
    protected void initView() {
        dcDialogBindSocialBack = (ImageView) findViewById(R.id.dc_dialog_bind_social_back);
        dcDialogBindSocialRv = (RecyclerView) findViewById(R.id.dc_dialog_bind_social_rv);
    }

    @Override
    public int windowsModel() {
        return 3;
    }

    @Override
    public int getContentView() {
        return R.layout.dc_dialog_bind_social;
    }

    @Override
    protected void onBackAction() {
        dismiss();
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void accessSuccess(ResponseBean responseBean) {
        if (responseBean.flag == 4) {
            isLatest.set(true);
            loading();
        } else if (responseBean.flag == 2) {
            // Reacquire user information
            UserNricInfoBean.DataEntity userInfo = DianchuSdk.getInstance().getUserNricInfo();
            // Get your current third-party binding list from user information
            if (userInfo != null) {
                ArrayList<String> socialList = userInfo.getSocial_type_list();
                // Replacing socialTypes is what lets findSocialGameList recompute isBind; if
                // userInfo is null, the list stays as it was.
                this.socialTypes = socialList;
                // Reacquire third-party binding list
                findSocialGameList();
            }

        } else {
            // Notify the caller and close
            if (mCallback != null) {
                // Nulling before dismiss keeps dismiss from calling the callback a second time; if
                // the callback was already null, this branch leaves the dialog open.
                mCallback.call();
                mCallback = null;
                dismiss();
            }
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public String getPageId() {
        return "page_047";
    }

    public SocialBindPresenter newPresenter() {
        return new SocialBindPresenter();
    }

    @Override
    public boolean needsRegister() {
        // Not needed when the dialog is already registered with UserCenterActivity
        return !needRegister;
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Uses the service from the most recent item tap; the null check skips forwarding when
        // reverting yields nothing.
        ISocialLifecycle socialLifecycle = (ISocialLifecycle) ServiceFinderProxy.revertService(socialLoginService);

        // Forward the result to the social login service
        if (socialLifecycle != null) {
            socialLifecycle.onActivityResult((Activity) context, requestCode, resultCode, data);
        }
    }

    @Override
    public void dismiss() {
        // Runs the callback however the dialog closes, including the back arrow and back action,
        // so the caller is always told it ended.
        if (mCallback != null) {
            mCallback.call();
        }
        mCallback = null;

        // Mirrors the registration in the constructor, so a closed dialog no longer receives
        // activity results.
        if (context instanceof UserCenterActivity) {
            ((UserCenterActivity) context).removeResultListener(this);
        }

        super.dismiss();
    }
}
