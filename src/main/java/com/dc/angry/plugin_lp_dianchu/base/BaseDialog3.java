/*
 * Adds presenter wiring, behavior logging and shared request-error handling on top of BaseDialog2.
 * Construction reads the page id, creates the presenter and attaches this dialog to it, then logs
 * a page behavior event; dismiss detaches the presenter. Request results arrive through one lazily
 * built callback that posts to the main handler. They reach accessSuccess or accessError only
 * while the presenter still holds this view, so replies that arrive after dismiss are dropped.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.content.Context;
import android.os.Handler;

import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.WithdrawCancelDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.plugin_lp_dianchu.mvvm.ResponseBean;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.utils.log.Agl;

public abstract class BaseDialog3<P extends BasePresenter2, T> extends BaseDialog2 {
    public static final int REQ_TYPE_1 = 0x001;
    public static final int REQ_TYPE_2 = 0x002;
    public static final int REQ_TYPE_3 = 0x003;
    public static final int REQ_TYPE_4 = 0x004;
    public static final int REQ_TYPE_5 = 0x005;

    protected  P presenter;
    protected String pageId;
    /**
     * The SDK main handler; callback results and the re-show animation are posted through it.
     */
    private final Handler uiHandler;

    public BaseDialog3(Context context) {
        super(context);
        uiHandler = DianchuSdk.getInstance().getMainHandler();
        init();
    }

    public BaseDialog3(Context context, int themeResId) {
        super(context, themeResId);
        uiHandler = DianchuSdk.getInstance().getMainHandler();
        init();
    }
    /**
     * Uses the SDK's current host activity as the context.
     */
    public  BaseDialog3() {
        this(DianchuSdk.getInstance().getActivity());
    }
    /**
     * Runs from the constructor, so subclass getPageId and createPresenter execute before the
     * subclass's own field initializers and constructor body, and must not depend on subclass
     * fields. pageId is set first so that behaviorEvent logs it.
     */
    private void init() {
        pageId = getPageId();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        behaviorEvent();
    }

    public abstract P createPresenter();

    public abstract String getPageId();

    public boolean isLoginPage() {
        return false;
    }

    public abstract void accessSuccess(ResponseBean<T> res);

    @Override
    protected void onBackAction() {
        DialogManager.getInstance().dismissDialog(this);
    }

    /**
     * Logs the standard page behavior behavior_0600 under whatever event BehaviorLogger currently
     * holds.
     */
    public void behaviorEvent() {
        behaviorEvent(BehaviorLogger.currentEvent);
    }

    public void behaviorUi(String behavior_id) {
        BehaviorBean behaviorBean = new BehaviorBean(pageId);
        behaviorBean.behaviorType = "ui";
        behaviorBean.behavior_id = behavior_id;
        BehaviorLogger.logProcessingEvent(BehaviorLogger.currentEvent, behaviorBean);
    }

    public void behaviorEvent(String event) {
        behaviorEvent(event, pageId);
    }

    public void behaviorEvent(String event, String pageId) {


        BehaviorBean behaviorBean = new BehaviorBean(pageId);
        behaviorBean.behaviorType = "ui";
        behaviorBean.behavior_id = "behavior_0600";
        BehaviorLogger.logProcessingEvent(event, behaviorBean);
    }

    /**
     * Created on the first getCallback call and reused for every request of this dialog.
     */
    private   Callbacks.ResultCallback<T> callback;
    public Callbacks.ResultCallback<T> getCallback(){
        if(callback!=null){
            return  callback;
        }
       return callback = new Callbacks.ResultCallback<T>() {
            @Override
            public void onSuccess(ResponseBean<T> data) {
                // Posting keeps accessSuccess and accessError on the main thread, whichever thread
                // delivers the result.
                uiHandler.post(() -> handleSuccess(data));
            }

            @Override
            public void onError(ErrorBean d) {
                uiHandler.post(() -> handleError(d));
            }
        };
    }

    private void handleSuccess(ResponseBean data) {
        // A null view means detachView has run after dismiss, so the result is ignored and loading
        // is left as it is.
        if (presenter != null && presenter.getView() != null) {
            finishLoading();
            BehaviorLogger.logRequestSuccess(pageId, data.requestPath);
            accessSuccess(data);
        }
    }

    private void handleError(ErrorBean d) {
        if (presenter != null && presenter.getView() != null) {
            finishLoading();
            accessError(d);
        }
    }

    /**
     * Order matters. Cancellations and missing-client errors are matched first, against code and
     * then pluginCode, and each shows its own toast and stops. After that, msgRes decides: a
     * positive value shows that string unless the code is a gateway connection failure; -2 only
     * logs; -3 offers the withdraw-cancel dialog for quick login and otherwise resets navigation;
     * -5 calls DialogManager.exit and posts handleExit.
     */
    public void accessError(ErrorBean d) {
        // The log id returned here is embedded in the error codes shown below.
        long logId = BehaviorLogger.logRequestError(d, pageId);
        finishLoading();
        if (CONST_ERROR.code_main.pay_platform_purchase_canceled == d.code) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_pay_cancel);
            return;
        }
        if (CONST_ERROR.code_main.pay_platform_purchase_canceled == d.pluginCode) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_pay_cancel);
            return;
        }
        if (CONST_ERROR.code_special.social_cancel == d.code || CONST_ERROR.code_main.login_social_cancel == d.code) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_backpress_exit);
            return;
        }
        if (CONST_ERROR.code_special.social_cancel == d.pluginCode || CONST_ERROR.code_main.login_social_cancel == d.pluginCode) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_backpress_exit);
            return;
        }
        if (CONST_ERROR.code_sub.login_client_not_installed == d.code || CONST_ERROR.code_sub.pay_client_not_installed == d.code) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_app_not_install);
            return;
        }
        if (CONST_ERROR.code_sub.login_client_not_installed == d.pluginCode || CONST_ERROR.code_sub.pay_client_not_installed == d.pluginCode) {
            DianchuSdk.getInstance().showToastById(R.string.sdk_app_not_install);
            return;
        }

        // A gateway connection failure with a message resource falls through to the numeric
        // branches, since none of -2, -3 or -5 match it.
        if (d.msgRes > 0 && d.code != CONST_ERROR.code_main.gateway_connect_failed) {
            DianchuSdk.getInstance().showToast(getStringFromRes(d.msgRes));
        } else {
            if (d.msgRes == -2) {
                Agl.i("dianchuSDK>>>: " + d.msg);
            } else if (d.msgRes == -3) {
                if (DianchuSdk.getInstance().isQuickLogin())
                    DialogManager.getInstance().showDialog(new WithdrawCancelDialog());
                else Navigator.resetAndShowDialog();
            } else if (d.msgRes == -5) {
                DialogManager.getInstance().exit();
                // handleExit runs in a later main-thread message, after exit has returned.
                DianchuSdk.getInstance().getMainHandler().post(() -> handleExit(d));
            } else
                  /* 默认情况 */
                  if (d.code == 202 ||
                        d.code == 201 ||
                        d.code == 348 ||
                        d.code == 366) {
                String content = "(errorCode:902002-" + d.code + "-" + logId + ")";
                DianchuSdk.getInstance().showToast(content);
            } else {
                // Without a plugin code, only the message is logged.
                if (d.pluginCode == 0) {
                    Agl.i("dianchuSDK>>>: " + d.msg);
                    return;
                }
                // Example: code 500, pluginCode 7, logId 42 and msgRes 0 give the generic error
                // dialog with the detail (errorCode:500-7-42). A msgRes of -4 picks the
                // third-party server title, and other values show a toast. A code of zero or less
                // shows nothing.
                if (d.code > 0) {
                    String content = "(errorCode:" + d.code + "-" + d.pluginCode + "-" + logId + ")";
                    if (d.msgRes == 0) {
                        DianchuSdk.getInstance().showDialog(getStringFromRes(R.string.sdk_comm_error_msg), content);
                    } else if (d.msgRes == -4) {
                        DianchuSdk.getInstance().showDialog(getStringFromRes(R.string.sdk_third_server_error), content);
                    } else {
                        DianchuSdk.getInstance().showToast(content);
                    }
                }

                Agl.i("dianchuSDK>>>: " + d.msg);
            }
        }
    }

    private static void handleExit(ErrorBean d) {
        // Opens the dialog that Navigator maps from the plugin code.
        Navigator.showDialogByCode(d.pluginCode);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The presenter is detached after super.dismiss, so results already posted find no view
        // and are dropped.
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void show() {
        boolean wasHidden = isHide; // BaseDialog2.show() now clears isHide
        super.show();
        if (wasHidden) {
            // The animation is posted so it is set after the show has run, and only when the
            // dialog had been hidden with hide before this call.
            uiHandler.post(this::applyAnim);
        }
        isHide = false;
    }

    private void applyAnim() {
        setWindowAnim(R.style.dialog_anim_style);
    }
}
