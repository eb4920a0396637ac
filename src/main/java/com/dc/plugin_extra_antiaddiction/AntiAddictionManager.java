/*
 * Checks with the server whether a user may keep playing and shows blocking dialogs for time-out,
 * curfew, weekday limits, request errors and purchase limits. One lazily created instance owns a
 * main-looper Handler, and both the repeat poll and every dialog go through its messages. Pause
 * and resume events drop or reschedule the poll, and destroy clears the queue. dealDcTimeLimit
 * must run first, because it sets the user id, verification flag and relogin callback that the
 * poll and dialogs use. Each successful reply also sends its left and online time as an
 * "anti_addiction_time" notification.
 */
package com.dc.plugin_extra_antiaddiction;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.plugin_extra_antiaddiction.bean.AddictionBean;
import com.dc.plugin_extra_antiaddiction.bean.OrderLimitBean;
import com.dc.plugin_extra_antiaddiction.bean.ResponseBean;
import com.dc.plugin_extra_antiaddiction.bean.UserAuthBean;
import com.dc.plugin_extra_antiaddiction.utils.AddictionHelper;
import com.dc.plugin_extra_antiaddiction.utils.UIUtils;
import com.dc.plugin_extra_antiaddiction.view.AddictionDialog;

/**
 * 获取防沉迷校验结果状态
 */

public class AntiAddictionManager {

    /**
     * Built by the first getInstance call; release does not clear it.
     */
    private static AntiAddictionManager mInstance;

    /**
     * Message "what" codes for mWorkHandler: 1 re-runs the poll, and every other code shows a
     * dialog.
     */
    public static final int MSG_REQUEST_ADDICATION_REPEAT = 1;
    public static final int MSG_SHOW_DIALOG_CURFEW = 2;
    public static final int MSG_SHOW_DIALOG_OUTTIME = 3;
    public static final int MSG_SHOW_ORDER_FORBID = 4;
    public static final int MSG_SHOW_ORDER_LIMIT = 5;
    public static final int MSG_SHOW_UNWEEKEND = 6;

    // 每隔 1 分钟请求一次
    private static final long LOOP_TIME = (long)1000 * 60;
    // 剩余时长不超过 5 分钟时提醒玩家
    private static final int COUNTDOWN_TIME = 5 * 60;

    private String mUid;
    private boolean mIsVerify = false;
    /**
     * Set true after the first reply with code 0 and never set false in this class; it gates the
     * pause and resume rescheduling.
     */
    private boolean isRepeatingRequest = false;

    private IAndroidService mAndroidService;
    private INotifyService mNotifyService;
    private AddictionHelper mHelper;
    private Handler mWorkHandler;
    /**
     * Run from the OK button of the time-out, curfew and weekday dialogs only.
     */
    private Action0 mReloginAction;

    public static AntiAddictionManager getInstance(){
        if(mInstance == null){
            mInstance = new AntiAddictionManager();
        }
        return mInstance;
    }

    /**
     * The lifecycle lambdas read mWorkHandler when an event fires, not when they subscribe, so
     * assigning it further down is enough.
     */
    private AntiAddictionManager(){
        mAndroidService = ServiceFinderProxy.findService(IAndroidService.class);
        mNotifyService = ServiceFinderProxy.findService(INotifyService.class);

        // Drops the queued poll so no request is made while the app is paused.
        mAndroidService.getLifeCycle().getOnPause().subscribe(() -> {
            if (isRepeatingRequest) {
                mWorkHandler.removeMessages(MSG_REQUEST_ADDICATION_REPEAT);
            }
        });
        // Resumes polling one full LOOP_TIME (60000 ms) later rather than at once.
        mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
            if (isRepeatingRequest) {
                mWorkHandler.sendEmptyMessageDelayed(MSG_REQUEST_ADDICATION_REPEAT, LOOP_TIME);
            }
        });
        // Clears everything queued, including dialog messages not yet handled.
        mAndroidService.getLifeCycle().getOnDestroy().subscribe(()->{
            mWorkHandler.removeCallbacksAndMessages(null);
        });

        UIUtils.getInstance(mAndroidService.getActivity());

        // The main looper means dialogs are built on the UI thread, whichever thread posted the
        // message.
        mWorkHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_REQUEST_ADDICATION_REPEAT){
                    getAllowUserPlay();
                }else {
                    String str = "";
                    Action0 actionRelogin = null;
                    switch (msg.what) {
                        case MSG_SHOW_DIALOG_OUTTIME:
                            // If the floating tip is already showing, the time-out dialog is
                            // skipped and the queued poll is left in place.
                            if (mHelper.isVerificationTipsIsShow()) {
                                return;
                            }
                            // Stops further polling once the blocking dialog appears.
                            removeMessages(MSG_REQUEST_ADDICATION_REPEAT);
                            str = mAndroidService.getContext().getString(R.string.str_outtime);
                            // Unverified users get the verification text instead of the plain
                            // time-out text.
                            if (!mIsVerify){
                                str = mAndroidService.getContext().getString(R.string.str_verification_content_time);
                            }
                            actionRelogin = mReloginAction;
                            break;
                        case MSG_SHOW_ORDER_FORBID:
                            str = mAndroidService.getActivity().getString(R.string.str_order_forbit);
                            break;
                        case MSG_SHOW_ORDER_LIMIT:
                            // Put there by dealDcOrderLimit.
                            OrderLimitBean orderLimitBean = (OrderLimitBean)msg.obj;
                            // The string is formatted with the per-order maximum first and the
                            // monthly maximum second.
                            str = String.format(mAndroidService.getActivity().getString(R.string.str_order_limit), orderLimitBean.getOnceMaximum(), orderLimitBean.getMonthMaximum());
                            break;
                        // Curfew and weekday share one text and the relogin action, and they first
                        // remove the floating tip.
                        case MSG_SHOW_DIALOG_CURFEW:
                        case MSG_SHOW_UNWEEKEND:
                            if (mHelper.isVerificationTipsIsShow()) {
                                mHelper.removeFloatVerification();
                            }
                            str = mAndroidService.getContext().getString(R.string.str_unweekend);
                            actionRelogin = mReloginAction;
                            break;
                    }

                    // An effectively final copy, so the OK lambda can capture it.
                    Action0 finalActionRelogin = actionRelogin;
                    AddictionDialog addictionDialog = new AddictionDialog.Builder(mAndroidService.getActivity())
                            .setMainContent(str)
                            .setSecondaryContent("")
                            .setOkListener(dialog -> {
                                // The order dialogs leave this null, so their OK button only
                                // dismisses.
                                if (finalActionRelogin != null) {
                                    finalActionRelogin.call();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    // No title bar, and a touch outside does not close it, so the OK button is the
                    // intended way out.
                    addictionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addictionDialog.setCanceledOnTouchOutside(false);
                    addictionDialog.show();
                }
            }
        };

        // Created after mWorkHandler exists because it receives that handler.
        mHelper = new AddictionHelper(mWorkHandler);
    }

    /**
     * Asks the helper whether mUid may play and turns the reply code into the next poll, a
     * floating tip or a dialog.
     */
    private void getAllowUserPlay(){
        mHelper.isAllowToPlay(mUid)
        .await(new IAwait<ResponseBean>() {
            @Override
            public void onSubscribe(IDisposable disposable) {
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Clears all queued messages first, so a reply never leaves an older poll queued
                // beside the one scheduled below.
                mWorkHandler.removeCallbacksAndMessages(null);
                // The body is parsed whatever the code is; keys that are absent leave leftTime and
                // onlineTime at 0.
                AddictionBean bean = JSON.parseObject(responseBean.getBody(), AddictionBean.class);

                JSONObject jObj = new JSONObject();
                jObj.put("left_time", bean.getLeftTime());
                jObj.put("online_time", bean.getOnlineTime());
                mNotifyService.notify("anti_addiction_time", "", jObj);

                // Code 0 means play continues and schedules the next poll; any code not handled
                // below schedules nothing, so polling stops.
                if(responseBean.getCode() == 0){
                    isRepeatingRequest = true;
                    mWorkHandler.sendEmptyMessageDelayed(MSG_REQUEST_ADDICATION_REPEAT, LOOP_TIME);
                    // The threshold is 300; for example, leftTime 240 shows the tip with 240 and
                    // leftTime 301 shows nothing, and the tip is never added twice.
                    if(bean.getLeftTime() <= COUNTDOWN_TIME
                            && !mHelper.isVerificationTipsIsShow()){
                        // Posted to the UI thread because this callback's thread is not fixed
                        // here.
                        mAndroidService.getActivity().runOnUiThread(()->{
                            mHelper.addFloatVerification(mIsVerify, bean.getLeftTime());
                        });
                    }
                }else if(responseBean.getCode() == 218){
                    Message msg = Message.obtain();
                    msg.what = MSG_SHOW_DIALOG_OUTTIME;
                    msg.obj = bean;
                    mWorkHandler.sendMessage(msg);
                }else if(responseBean.getCode() == 217){
                    // Code 217 leads to the curfew dialog.
                    mWorkHandler.sendEmptyMessage(MSG_SHOW_DIALOG_CURFEW);
                }else if (responseBean.getCode() == 232){
                    // Code 232 leads to the weekday dialog.
                    mWorkHandler.sendEmptyMessage(MSG_SHOW_UNWEEKEND);
                }
            }

            // Logs the stack trace when a log service exists, then shows the same restriction
            // dialog as code 232, with relogin.
            @Override
            public void onError(Throwable e) {
                ILogService sLog = ServiceFinderProxy.findService(ILogService.class);
                if (sLog != null) {
                    sLog.error("AntiAddictionManager isAllowToPlay error, stackTrace = " + Log.getStackTraceString(e));
                }

                // 请求异常时同样弹出限制提示并执行重新登录回调
                mWorkHandler.sendEmptyMessage(MSG_SHOW_UNWEEKEND);
            }
        });
    }

    /**
     * Stores the user id, verification flag and callback, then polls immediately; later polls
     * reuse these values.
     */
    public void dealDcTimeLimit(String userId, boolean isVerify, Action0 callback){
        mUid = userId;
        mIsVerify = isVerify;
        mReloginAction = callback;

        getAllowUserPlay();
    }

    public ITask<ResponseBean> uploadAuthInfo(UserAuthBean bean){
        return mHelper.uploadAuthInfo(bean);
    }

    /**
     * The age decides the dialog: 7 gets the forbid dialog and 8 gets the limit dialog carrying
     * this bean.
     */
    public void dealDcOrderLimit(OrderLimitBean obj){
        if(obj.getUserAge() < 8){
            mWorkHandler.sendEmptyMessage(MSG_SHOW_ORDER_FORBID);
        }else {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_ORDER_LIMIT;
            msg.obj = obj;
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Clears queued messages and the floating tip, but isRepeatingRequest stays true, so a later
     * resume event schedules polling again.
     */
    public void release(){
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if(mHelper != null){
            mHelper.removeFloatVerification();
        }
    }

}
