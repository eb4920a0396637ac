/*
 * Base fragment for the plugin's pages. It binds a model's LiveData to the view, logs page
 * behaviour, and turns request errors into toasts, dialogs or log lines. onCreate registers a
 * back-press callback, joins UserCenterActivity's result listeners, and logs a page event when
 * getPageId is not empty. onCreateView inflates the layout and observes the model's error and
 * three success streams. onViewCreated runs the init hooks and records the fragment in the static
 * FRAGMENTS list, which onDestroy clears. findViewById caches lookups per view.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ActivityResultListener;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.angry.plugin_lp_dianchu.locale.ApplicationHelper;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.mvvm.DataView;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.ui.UserCenterActivity;
import com.dc.angry.utils.common.ViewCalculateUtil;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<P extends Model<T>, T> extends Fragment implements View.OnClickListener, ActivityResultListener, DataView<T> {

    /**
     * Static list shared by every instance in the process; isFirstInto treats a fragment as new
     * until onViewCreated adds it.
     */
    public static final List<Fragment> FRAGMENTS = new ArrayList<>();

    protected P presenter;

    protected View mContentView;

    protected String pageId;
    protected int orientation;

    protected Context mContext;

    private FloatWindow loadingDialog;

    /**
     * 重用View缓存
     */
    private SparseArray<View> viewCache;

    protected int createCount;

    protected boolean hasLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        // The superclass gets the wrapped context, while mContext keeps the one passed in, which
        // later builds the FloatWindow.
        super.onAttach(ApplicationHelper.wrapContext(context));
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationHelper.wrapContext(getActivity());
        // interceptBackPressed is read only once, so the callback's enabled state is fixed at
        // creation; when enabled, system back goes to onBackPressed, and the callback follows this
        // fragment's lifecycle.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(interceptBackPressed()) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        if (getActivity() instanceof UserCenterActivity) {
            ((UserCenterActivity) getActivity()).addResultListener(this);
        }
        // A null or empty page id skips the page event here; setPageId can set and log it later.
        this.pageId = getPageId();
        this.orientation = DianchuSdk.getInstance().getOrientation();
        if (!TextUtils.isEmpty(pageId)) {
            behaviorEvent();
        }
        // Reset here and incremented in each onCreateView, so it counts view creations for this
        // instance, e.g. 2 after the view is rebuilt once.
        createCount = 0;
    }

    public void behaviorEvent() {
        // Uses BehaviorLogger.currentEvent as the parent page id.
        behaviorEvent(BehaviorLogger.currentEvent);
    }

    public void behaviorEvent(String parentPageId) {
        behaviorEvent(parentPageId, pageId);
    }

    public void behaviorEvent(String parentPageId, String pageId) {
        // Each page event is logged with type ui and id behavior_0600 under the given parent page.
        BehaviorBean behaviorBean = new BehaviorBean(pageId);
        behaviorBean.behaviorType = "ui";
        behaviorBean.behavior_id = "behavior_0600";
        BehaviorLogger.logProcessingEvent(parentPageId, behaviorBean);
    }

    protected void setPageId(String pageId) {
        this.pageId = pageId;
        behaviorEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createCount++;
        // A fresh cache for each new view keeps findViewById from returning views of an earlier
        // hierarchy.
        viewCache = new SparseArray<>();
        mContentView = inflater.inflate(getContentView(), container, false);
        if (isFixedSizeLayout()) {
            // Applies 600 by 480 through ViewCalculateUtil unless a subclass overrides
            // isFixedSizeLayout to return false.
            ViewCalculateUtil.setViewGroupLayoutParam(mContentView, 600, 480);
        }
        presenter = getModelP();
        if (presenter != null)
            bindViewModel();
        return mContentView;
    }

    private void bindViewModel() {
        // Observers bound to getViewLifecycleOwner end with the current view, so a rebuilt view is
        // not observed twice; all three success streams reach the same accessSuccess.
        presenter.getBaseViewModel().getErrorLiveData().observe(getViewLifecycleOwner(), this::accessError);
        presenter.getBaseViewModel().getSuccessLiveData().observe(getViewLifecycleOwner(), this::accessSuccess);
        presenter.getBaseViewModel().getSecondarySuccessLiveData().observe(getViewLifecycleOwner(), this::accessSuccess);
        presenter.getBaseViewModel().getTertiarySuccessLiveData().observe(getViewLifecycleOwner(), this::accessSuccess);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initView, so view setup can use them.
        initArguments();
        initView();
        initData();
        initEvent();

        // The contains check stops a rebuilt view from adding this fragment a second time.
        if (!FRAGMENTS.contains(this)) {
            FRAGMENTS.add(this);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onScreenConfigChanged();
    }

    protected void onScreenConfigChanged() {

    }

    public void initArguments() {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract int getContentView();


    @Override
    public void accessError(ErrorBean error) {
        // The error is logged first, and the errorType it returns appears in the shown error
        // codes; loading is hidden before any branch returns.
        long errorType = BehaviorLogger.logRequestError(error, pageId);
        finishLoading();
        // Purchase cancel, social cancel and client-not-installed are each matched on both code
        // and pluginCode, and each shows a fixed toast and stops.
        if (CONST_ERROR.code_main.pay_platform_purchase_canceled == error.code) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_pay_cancel);
            return;
        }
        if (CONST_ERROR.code_main.pay_platform_purchase_canceled == error.pluginCode) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_pay_cancel);
            return;
        }
        if (CONST_ERROR.code_special.social_cancel == error.code || CONST_ERROR.code_main.login_social_cancel == error.code) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_backpress_exit);
            return;
        }
        if (CONST_ERROR.code_special.social_cancel == error.pluginCode || CONST_ERROR.code_main.login_social_cancel == error.pluginCode) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_backpress_exit);
            return;
        }
        if (CONST_ERROR.code_sub.login_client_not_installed == error.code || CONST_ERROR.code_sub.pay_client_not_installed == error.code) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_app_not_install);
            return;
        }
        if (CONST_ERROR.code_sub.login_client_not_installed == error.pluginCode || CONST_ERROR.code_sub.pay_client_not_installed == error.pluginCode) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_app_not_install);
            return;
        }
        // msgRes then chooses the handling: a positive resource id is toasted unless code is
        // gateway_connect_failed, -2 only logs, -3 opens WithdrawCancelDialog in quick-login mode
        // or the login dialog otherwise, and other values fall to the code checks.
        if ((error.msgRes > 0) && (error.code != CONST_ERROR.code_main.gateway_connect_failed)) {
            //首先显示msgRes作为错误提示
            DianchuSdk.getInstance().showToast(getStringFromRes(error.msgRes));
        } else if (error.msgRes == -2) {
            Agl.i("dianchuSDK>>>: " + error.msg);
        } else if (error.msgRes == -3) {
            if (DianchuSdk.getInstance().isQuickLogin()) {
                DialogManager.getInstance().showDialog(new WithdrawCancelDialog());
            } else {
                Navigator.showLoginDialog();
            }
        } else {
            // For these four codes the toast reads, e.g. for code 348 and errorType 5,
            // (errorCode:902002-348-5).
            if (error.code == 201
                    || error.code == 202
                    || error.code == 348
                    || error.code == 366) {
                String msg = "(errorCode:902002-" + error.code +
                        "-" + errorType + ")";
                DianchuSdk.getInstance().showToast(msg);
                return;
            }
            // With pluginCode 0 the error is only logged, whatever its code.
            if (error.pluginCode == 0) {
                Agl.i("dianchuSDK>>>: " + error.msg);
                return;
            }
            // Example: code 500, pluginCode 12, errorType 3 gives (errorCode:500-12-3), shown
            // under the generic message when msgRes is 0, under the third-party server message
            // when it is -4, and as a plain toast otherwise; non-positive codes are only logged.
            if (error.code > 0) {
                String msg = "(errorCode:" + error.code + "-" + error.pluginCode + "-"
                        + errorType + ")";
                if (error.msgRes == 0) {
                    DianchuSdk.getInstance().showDialog(getStringFromRes(R.string.sdk_comm_error_msg), msg);
                } else if (error.msgRes == -4) {
                    DianchuSdk.getInstance().showDialog(getStringFromRes(R.string.sdk_third_server_error), msg);
                } else {
                    DianchuSdk.getInstance().showToast(msg);
                }
            }
            Agl.i("dianchuSDK>>>: " + error.msg);
        }
    }

    @Override
    public void accessSuccess(ResponseBean<T> response) {
        // Loading is hidden before logging, and response.requestPath is read, so response must not
        // be null.
        finishLoading();
        BehaviorLogger.logRequestSuccess(pageId, response.requestPath);
    }

    @Override
    public void loading() {
        // Thread ids are compared so that main-thread calls run at once; other threads post to the
        // SDK main handler.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            //是主线程
            showLoading();
        } else {
            DianchuSdk.getInstance().getMainHandler().post(this::showLoading);
        }
    }

    @Override
    public void finishLoading() {
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            //是主线程
            hideLoading();
        } else {
            DianchuSdk.getInstance().getMainHandler().post(this::hideLoading);
        }
    }

    private void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new FloatWindow(mContext);
        loadingDialog.show();
    }

    private void hideLoading() {
        // The window is dismissed only while it is showing; a missing window is ignored.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public abstract P getModelP();

    /**
     * 查询并缓存View，缓存的View的生命周期与Fragment的View同步
     */
    public <E extends View> E findViewById(int viewId) {
        // Results are cached by id until the next onCreateView replaces the cache; the cast to E
        // is unchecked, so a wrong type fails at the caller.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = mContentView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (E) view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal lets isFirstInto report true again for this instance; finishLoading then closes
        // any loading window still open.
        FRAGMENTS.remove(this);
        if (getActivity() instanceof UserCenterActivity){
            ((UserCenterActivity) getActivity()).removeResultListener(this);
        }
        finishLoading();
    }

    @Override
    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        Agl.i("dianchuSDK>>> onActivityForResult:" + getClass().getSimpleName());
    }

    public boolean isFirstInto() {
        // True until onViewCreated has run for this instance, and again after onDestroy.
        return !FRAGMENTS.contains(this);
    }

    public boolean interceptBackPressed() {
        return false;
    }

    public void onBackPressed() {
        // Logs behavior_0500 as a click on this page; an override that skips super drops that log.
        BehaviorLogger.logClick(pageId, "behavior_0500");
    }

    public abstract String getPageId();

    public String getStringFromRes(int resId) {
        return DianchuSdk.getInstance().getString(resId);
    }

    public String[] getStringArrayFromRes(int resId) {
        return DianchuSdk.getInstance().getStringArray(resId);
    }

    protected boolean isFixedSizeLayout() {
        // Defaults to the fixed 600 by 480 sizing in onCreateView.
        return true;
    }
}
