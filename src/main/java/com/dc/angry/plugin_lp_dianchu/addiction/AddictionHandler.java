/*
 * Handles the SDK's anti-addiction messages. Each message code either re-queries the server, shows
 * a real-name or time-limit dialog, or runs one of three loops that re-post themselves to
 * DianchuSdk's main handler. The countdown and poll loops tick every second and the check loop
 * every five seconds. A loop lives only while its own case keeps re-posting, so removing its
 * message stops it. The loops share the static remainingSeconds, recomputed from the cached
 * addiction data as away_time minus the seconds elapsed since its realtime stamp, minus one.
 * Before showing a limit dialog, several branches look at DialogManager's top dialog and return if
 * a matching one is already there.
 */
package com.dc.angry.plugin_lp_dianchu.addiction;

import android.app.Dialog;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog2;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.CheckAccountDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.IdVerifyDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.InterceptBackDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.RealNameTipsDialog;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.RealnameConfirmDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.response.AddictionBean;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

public class AddictionHandler {

    /**
     * Zero-seconds mark; the poll loop treats it like the other marks and shows the tips dialog
     * once more. The poll loop also stops re-posting at this value.
     */
    public static final int noTime = 0;
    /**
     * Seconds of play left, shared by the countdown and poll loops and seeded by AddictionManager
     * from away_time when a server answer arrives. The recomputations here clamp it at zero, and
     * only a value above zero keeps the poll loop re-posting.
     */
    public static int remainingSeconds = 0;
    // SDK 防沉迷消息处理.
    public static final int msgRefresh = 1;        // 消息：立即查询.
    public static final int msgLimitReached = 2;   // 消息：达到防沉迷限制.
    public static final int msgShowIdDialog = 7;   // 消息：刷新防沉迷，处理身份证弹窗.
    public static final int msgShowTipsDialog = 8; // 消息：刷新防沉迷，处理提示弹窗.
    public static final int msgCountdown = 9;      // 消息：倒计时.

    public static final int msgPoll = 16;          // 消息：防沉迷轮询.
    public static final int msgCheck = 17;         // 消息：防沉迷对齐.

    /**
     * These marks are compared with exact equality, so a mark fires only on a tick whose value
     * lands exactly on it. 1800, 600 and 300 seconds are 30, 10 and 5 minutes.
     */
    public static final int thirtyMinuteMark = 1800;// 防沉迷标记：显示剩余时间在30min
    public static final int tenMinuteMark = 600;    // 防沉迷标记：显示剩余时间在10min
    public static final int fiveMinuteMark = 300;   // 防沉迷标记：显示剩余时间在5min

    /**
     * The loop cases re-post to DianchuSdk's main handler, so they expect to run from that
     * handler's messages. A code with no case does nothing.
     */
    public static void handleMessage(Message msg) {
        switch (msg.what) {
            case msgRefresh:
                // 立即查询
                DianchuSdk.getInstance().checkUserAddiction();
                break;

            case msgLimitReached:
                // Cached result of the last addiction query. The branches below pick the behavior
                // record and the dialog from its code and identity_type.
                AddictionBean.DataEntity data = DianchuSdk.getInstance().getAddictionData();
                // 执行到账号退出
                BehaviorBean b = new BehaviorBean();

                // If an AddictionTipsDialog2 or IdVerifyDialog is already on top, the prompt
                // counts as shown and nothing is logged or opened. The check compares exact
                // classes, so subclasses do not match.
                Dialog topDialog = DialogManager.getInstance().getTopDialog();
                if (topDialog != null) {
                    if (topDialog.getClass() == AddictionTipsDialog2.class || topDialog.getClass() == IdVerifyDialog.class) {
                        return;
                    }
                }

                // Code 217 and every code other than 217 or 218 share one mapping. identity_type 2
                // logs behavior_0011 and calls showDialogForType(1); any other type logs
                // behavior_0010 and calls showTipDialog(2).
                if (data.code == 217) {
                    //  通过identityType判断是谁
                    if (data.getIdentity_type() == 2) {

                        b.behavior_id = "behavior_0011";
                        // Starts an "addiction" behavior event only when no event is in progress;
                        // otherwise the record joins the current event as a processing step.
                        if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                            BehaviorLogger.currentEvent = "addiction";
                            BehaviorLogger.logStart(b);
                        } else {
                            BehaviorLogger.logProcessing(b);
                        }
                        Navigator.showDialogForType(1);
                    } else {
                        b.behavior_id = "behavior_0010";
                        if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                            BehaviorLogger.currentEvent = "addiction";
                            BehaviorLogger.logStart(b);
                        } else {
                            BehaviorLogger.logProcessing(b);
                        }
                        Navigator.showTipDialog(2);
                    }
                } else if (data.code == 218) {
                    // For code 218 only identity_type 1 and 2 are handled; any other type logs
                    // nothing and opens no dialog.
                    if (data.getIdentity_type() == 1) {
                        b.behavior_id = "behavior_0012";
                        if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                            BehaviorLogger.currentEvent = "addiction";
                            BehaviorLogger.logStart(b);
                        } else {
                            BehaviorLogger.logProcessing(b);
                        }

                        Navigator.showTipDialog(1);
                    } else if (data.getIdentity_type() == 2) {
                        b.behavior_id = "behavior_0013";
                        if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                            BehaviorLogger.currentEvent = "addiction";
                            BehaviorLogger.logStart(b);
                        } else {
                            BehaviorLogger.logProcessing(b);
                        }
                        Navigator.showDialogForType(2);
                    }
                } else {
                    if (data.getIdentity_type() == 2) {
                        b.behavior_id = "behavior_0011";
                        if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                            BehaviorLogger.currentEvent = "addiction";
                            BehaviorLogger.logStart(b);
                        } else {
                            BehaviorLogger.logProcessing(b);
                        }
                        Navigator.showDialogForType(1);
                    } else {
                        b.behavior_id = "behavior_0010";
                        if (TextUtils.isEmpty(BehaviorLogger.currentEvent)) {
                            BehaviorLogger.currentEvent = "addiction";
                            BehaviorLogger.logStart(b);
                        } else {
                            BehaviorLogger.logProcessing(b);
                        }
                        Navigator.showTipDialog(2);
                    }
                }
                break;

            case msgShowIdDialog:
                DialogManager.getInstance().showDialog(new RealnameConfirmDialog());
                break;

            case msgShowTipsDialog:
                DialogManager.getInstance().showDialog(new RealNameTipsDialog(6));
                break;

            case msgCountdown:
                // 剩余时间已用完
                if (remainingSeconds <= 0) {
                    // Time used up: the loop stops, because queued ticks are cleared and nothing
                    // is re-posted. The limit dialog for the identity type then opens, unless a
                    // limit or ID dialog is already on top.
                    DianchuSdk.getInstance().getMainHandler().removeMessages(msgCountdown);

                    Dialog topDialog2 = DialogManager.getInstance().getTopDialog();

                    if (topDialog2 != null) {
                        if (topDialog2.getClass() == AddictionTipsDialog2.class || topDialog2.getClass() == IdVerifyDialog.class) {
                            return;
                        }
                    }

                    if (DianchuSdk.getInstance().getAddictionData().getIdentity_type() == 2) {
                        Navigator.showDialogForType(1);
                    } else {
                        Navigator.showTipDialog(2);
                    }

                    return;
                }
                // Whole seconds played since the data was stamped. realtime holds
                // SystemClock.elapsedRealtime()/1000 from when the answer was handled, and that
                // clock ignores wall-clock changes and keeps counting in deep sleep.
                int runningTime = (int) (SystemClock.elapsedRealtime() / 1000 - DianchuSdk.getInstance().getAddictionData().getRealtime());
                Agl.i("dianchuSDK>>>: runTime: " + runningTime);


                // Example: away_time 600 with 120 seconds elapsed gives 600 - 120 - 1 = 479. With
                // 700 seconds elapsed the result is -101, which is clamped to 0, so the next tick
                // takes the used-up branch.
                remainingSeconds = DianchuSdk.getInstance().getAddictionData().getAway_time() - runningTime;
                remainingSeconds = remainingSeconds - 1;
                if (remainingSeconds <= 0) {
                    remainingSeconds = 0;
                }
                // Removing before posting leaves a single pending tick even when scheduleCountdown
                // enters this case again, so the loop never doubles its rate.
                DianchuSdk.getInstance().getMainHandler().removeMessages(msgCountdown);
                DianchuSdk.getInstance().getMainHandler().sendEmptyMessageDelayed(msgCountdown, 1000L);
                break;

            case msgPoll:
                // The next one-second poll is queued only while time remains, so a zero value ends
                // the loop after this pass.
                DianchuSdk.getInstance().getMainHandler().removeMessages(msgPoll);
                if (remainingSeconds > 0) {
                    DianchuSdk.getInstance().getMainHandler().sendEmptyMessageDelayed(msgPoll, 1000L);
                }

                // Tests the value from the previous tick. On exactly 30, 10 or 5 minutes, or zero,
                // the value is refreshed and an AddictionTipsDialog opens unless one is already
                // the top dialog.
                if (remainingSeconds == thirtyMinuteMark || remainingSeconds == tenMinuteMark || remainingSeconds == fiveMinuteMark || remainingSeconds == noTime) {
                    int runningTime2 = (int) (SystemClock.elapsedRealtime() / 1000 - DianchuSdk.getInstance().getAddictionData().getRealtime());
                    Agl.i("dianchuSDK>>>: runTime: " + runningTime2);

                    //  弹剩余时间的弹窗
                    //  判断当前窗口，如果当前是AddictionTipsDialog弹窗已展示
                    remainingSeconds = DianchuSdk.getInstance().getAddictionData().getAway_time() - runningTime2;
                    remainingSeconds = remainingSeconds - 1;
                    if (remainingSeconds <= 0) {
                        remainingSeconds = 0;
                    }
                    Agl.i("dianchuSDK>>>: await_time: " + remainingSeconds);

                    Dialog topDialog3 = DialogManager.getInstance().getTopDialog();

                    if (topDialog3 != null) {
                        // Exact class match; any other dialog on top does not stop a new
                        // AddictionTipsDialog from being pushed.
                        if (topDialog3.getClass() == AddictionTipsDialog.class) {
                            Agl.i("dianchuSDK>>>: await_time: " + remainingSeconds + "已经弹了不处理");
                            return;
                        }
                    }
                    Agl.i("dianchuSDK>>>: await_time: " + remainingSeconds + "没有弹过 开始弹窗");
                    DialogManager.getInstance().showDialog(new AddictionTipsDialog());
                    return;
                }

                // Ordinary tick: only refreshes remainingSeconds, with the same formula and zero
                // clamp as the countdown case.
                int runningTime3 = (int) (SystemClock.elapsedRealtime() / 1000 - DianchuSdk.getInstance().getAddictionData().getRealtime());
                Agl.i("dianchuSDK>>>: runTime: " + runningTime3);

                remainingSeconds = DianchuSdk.getInstance().getAddictionData().getAway_time() - runningTime3;
                remainingSeconds = remainingSeconds - 1;
                if (remainingSeconds <= 0) {
                    remainingSeconds = 0;
                }
                Agl.i("dianchuSDK>>>: await_time: " + remainingSeconds);
                break;

            case msgCheck:
                AddictionBean.DataEntity data2 = DianchuSdk.getInstance().getAddictionData();

                // Re-arms the five-second check first, so every early return below keeps the loop
                // alive. Only the identity_type 3 branch and the final abnormal branch remove it
                // again.
                DianchuSdk.getInstance().getMainHandler().removeMessages(msgCheck);
                DianchuSdk.getInstance().getMainHandler().sendEmptyMessageDelayed(msgCheck, 5000L);

                // With no cached data, showTipDialog(2) runs on every check, since the loop stays
                // armed.
                if (data2 == null) {
                    Navigator.showTipDialog(2);
                    return;
                }
                int identityType = data2.getIdentity_type();
                // Type 3 is the one AddictionManager's log labels as an adult user; no time check
                // applies and the loop stops.
                if (identityType == 3) {
                    DianchuSdk.getInstance().getMainHandler().removeMessages(msgCheck);
                    Agl.i("AddictionCheck: identityType == 3");
                    return;
                }
                // Play is still allowed, so nothing happens until the next check.
                if (data2.isCan_still_play()) {
                    Agl.i("AddictionCheck: can_still_play == true");
                    return;
                }

                // Play is not allowed. If a real-name, back-intercept, ID, limit or account-check
                // dialog is showing, the check returns and stays armed. These tests use
                // instanceof, so subclasses match too.
                Dialog topDialog4 = DialogManager.getInstance().getTopDialog();
                if (topDialog4 != null && topDialog4.isShowing()) {
                    if (topDialog4 instanceof RealNameTipsDialog) {
                        Agl.i("AddictionCheck topDialog: PlusAddictionTipsRealNameDialog");
                        return;
                    } else if (topDialog4 instanceof InterceptBackDialog) {
                        Agl.i("AddictionCheck topDialog: PlusInterceptBackDialog");
                        return;
                    } else if (topDialog4 instanceof IdVerifyDialog) {
                        Agl.i("AddictionCheck topDialog: PlusIdVerificationDialog");
                        return;
                    } else if (topDialog4 instanceof AddictionTipsDialog2) {
                        Agl.i("AddictionCheck topDialog: PlusAddictionTipsDialog");
                        return;
                    } else if (topDialog4 instanceof CheckAccountDialog) {
                        Agl.i("AddictionCheck topDialog: PlusCheckAccountDialog");
                        return;
                    }
                }
                // Reaching here means play is disallowed but none of those dialogs is up. The
                // state is sent as an anti_addiction_warn event, with the uid when an account
                // exists, and a dialog is forced.
                Agl.i("AddictionCheck:check error");

                Map<String, Object> params = new HashMap();
                GameAccountBean userInfo = DianchuSdk.getInstance().getGameAccount();
                if (userInfo != null) {
                    params.put("uid", userInfo.getUid());
                }
                params.put("can_still_play", data2.isCan_still_play());
                params.put("identity_type", identityType);
                params.put("server_time", data2.getServer_time());
                params.put("away_time", data2.getAway_time());
                AKLogger.event("anti_addiction_warn", "abnormal_warn", params);

                // Removing the check afterwards means this path fires once, until AddictionManager
                // re-arms the loop with the next server answer.
                if (identityType == 1) {
                    Navigator.showTipDialog(2);
                } else {
                    Navigator.showDialogForType(1);
                }

                DianchuSdk.getInstance().getMainHandler().removeMessages(msgCheck);
                break;
        }
    }

}
