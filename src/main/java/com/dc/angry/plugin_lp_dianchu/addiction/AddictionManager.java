/*
 * Asks the server whether the current account may still play, and turns the answer into cached
 * data and AddictionHandler messages. Only the first query counted by callCount waits for a login
 * result, so its first-login flag can choose the real-name dialogs. That result comes from
 * onLoginResult, or the wait falls back to false after three seconds. handleAddictionResponse
 * stamps and caches the data, re-arms the five-second check, then starts the countdown or poll
 * loop or posts the limit message. cancelTimers removes all three loop messages.
 */
package com.dc.angry.plugin_lp_dianchu.addiction;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_lp_dianchu.AccountLoginManager;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorBean;
import com.dc.angry.plugin_lp_dianchu.behavior.BehaviorLogger;
import com.dc.angry.plugin_lp_dianchu.comm.ApiCallback;
import com.dc.angry.plugin_lp_dianchu.db.GameAccountBean;
import com.dc.angry.plugin_lp_dianchu.dc_plus.dialog.AddictionTipsDialog;
import com.dc.angry.plugin_lp_dianchu.manager.DialogManager;
import com.dc.angry.plugin_lp_dianchu.manager.Navigator;
import com.dc.angry.plugin_lp_dianchu.response.AddictionBean;
import com.dc.angry.utils.log.Agl;

import java.util.HashMap;
import java.util.Map;

public class AddictionManager {
    /**
     * Counts queries since class load. It is read when the answer arrives, and only a count of 1
     * waits for the login result; later answers use isFirstLogin false.
     */
    public static int callCount = 0;
    /**
     * Login result stored by onLoginResult and consumed once by notifyPendingCallback, under the
     * class lock.
     */
    private static ILoginHelper.LoginResultInfo loginResult;
    /**
     * Callback waiting for the first-login flag. Whichever of notifyPendingCallback or
     * timeoutPendingCallback runs first clears it, so it is called at most once.
     */
    private static Action1<Boolean> pendingCallback;

    public static void queryAllowToPlay() {
        callCount++;
        Map<String, Object> map = new HashMap<>();
        GameAccountBean userInfo = DianchuSdk.getInstance().getGameAccount();
        if (userInfo != null) {
            map.put("account_id", userInfo.getUid());
        }
        DianchuSdk.getInstance().requestUserCenterByType(map, "game/IsUserAllowToPlay", "anti-addiction")
                .await(new ApiCallback<ResultBean>() {
                    @Override
                    public void onResult(ResultBean result) {
                        if (callCount == 1) {
                            awaitLoginResult(firstLogin -> handleResult(result, firstLogin));
                        } else {
                            handleAddictionResponse(result, false);
                        }
                    }

                    private void handleResult(ResultBean bean, Boolean firstLogin) {
                        handleAddictionResponse(bean, firstLogin);
                    }
                });
    }

    /**
     * Either side may arrive first. A stored login result runs the callback at once; otherwise
     * onLoginResult runs it later. After 3000 ms on the main handler, the timeout delivers false
     * if neither happened.
     */
    private static synchronized void awaitLoginResult(Action1<Boolean> pendingCallback) {
        AddictionManager.pendingCallback = pendingCallback;
        notifyPendingCallback();

        DianchuSdk.getInstance().getMainHandler().postDelayed(() -> timeoutPendingCallback(), 3000);
    }

    /**
     * Clears the field before calling, so a later onLoginResult finds nothing pending.
     */
    private static void timeoutPendingCallback() {
        synchronized (AddictionManager.class) {
            if (pendingCallback != null) {
                Action1<Boolean> callback = pendingCallback;
                pendingCallback = null;
                callback.call(false);
            }
        }
    }

    private static synchronized void notifyPendingCallback() {
        if (pendingCallback == null) {
            return;
        }

        // Both halves are needed, and both are cleared after delivery, so one login result serves
        // one callback.
        if (loginResult == null) {
            return;
        }

        pendingCallback.call(loginResult.getFirstLoginTag());
        pendingCallback = null;
        loginResult = null;
    }

    /**
     * A result that arrives with no pending callback is kept for the next awaitLoginResult.
     */
    public static synchronized void onLoginResult(ILoginHelper.LoginResultInfo loginResult) {
        AddictionManager.loginResult = loginResult;
        notifyPendingCallback();
    }

    private static void handleAddictionResponse(ResultBean result, boolean isFirstLogin) {
        // Every answer restarts the five-second check, even one that then fails to parse.
        DianchuSdk.getInstance().getMainHandler().removeMessages(AddictionHandler.msgCheck);
        DianchuSdk.getInstance().getMainHandler().sendEmptyMessageDelayed(AddictionHandler.msgCheck, 5000L);

        try {
            // A body that does not parse or has no data throws inside the try. The catch logs
            // behavior_1020 and posts showTipDialog(2).
            AddictionBean.DataEntity entity = JSON.parseObject(result.getBody(), AddictionBean.class).getData();
            int code = result.getCode();
            // Stamps the answer with seconds since boot; AddictionHandler counts elapsed play time
            // from this value, so away_time runs down from here.
            entity.setRealtime((int) (SystemClock.elapsedRealtime() / 1000));
            entity.code = code;
            DianchuSdk.getInstance().setAddictionData(entity);

            Agl.i("dianchuSDK>>>: elapsedRealtime start: %s", entity.getRealtime());

            // First login with identity_type other than 1: a real-name confirm dialog if play is
            // allowed, otherwise the real-name tips dialog. When play is allowed and the type is
            // not 3, the loops also start with tips.
            if (isFirstLogin && entity.getIdentity_type() != 1) {
                if (entity.isCan_still_play()) {
                    DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(AddictionHandler.msgShowIdDialog);
                    AccountLoginManager.syncAccountOnce();
                } else {
                    DianchuSdk.getInstance().setAddictionData(entity);
                    DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(AddictionHandler.msgShowTipsDialog);
                }

                if (entity.isCan_still_play()) {
                    if (entity.getIdentity_type() != 3) {
                        AddictionHandler.remainingSeconds = entity.getAway_time();
                        AccountLoginManager.syncAccountOnce();
                        scheduleCountdown(true);
                    }
                }
                return;
            }

            if (entity.getIdentity_type() == 3) {
                AccountLoginManager.syncAccountOnce();
                Agl.i("dianchuSDK>>>: 用户已成年 code:" + entity.code);
                return;
            }

            if (entity.isCan_still_play()) {
                AccountLoginManager.syncAccountOnce();

                // A positive value means a loop is already counting, so the new away_time replaces
                // it without showing tips again. From zero, the loop starts with tips.
                if (AddictionHandler.remainingSeconds > 0) {
                    AddictionHandler.remainingSeconds = entity.getAway_time();
                    scheduleCountdown(false);
                } else {
                    AddictionHandler.remainingSeconds = entity.getAway_time();
                    scheduleCountdown(true);
                }
            } else {
                // Remove-then-send keeps one pending limit message.
                DianchuSdk.getInstance().getMainHandler().removeMessages(AddictionHandler.msgLimitReached);
                DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(AddictionHandler.msgLimitReached);
            }
        } catch (Exception e) {
            BehaviorBean bean = new BehaviorBean();
            bean.errorMsg = e.getMessage();
            bean.behavior_id = "behavior_1020";
            BehaviorLogger.currentEvent = "PROCESSING";
            BehaviorLogger.logProcessing(bean);
            DianchuSdk.getInstance().getMainHandler().post(() -> forceLogout());
        }
    }

    private static void forceLogout() {
        Navigator.showTipDialog(2);
    }

    /**
     * isPlateCode picks the loop. False runs the one-second countdown with no tips dialog; true
     * optionally posts an AddictionTipsDialog and restarts the one-second poll.
     */
    private static void scheduleCountdown(boolean showTips) {
        if (!DianchuSdk.getInstance().isPlateCode()) {
            DianchuSdk.getInstance().getMainHandler().removeMessages(AddictionHandler.msgCountdown);
            DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(AddictionHandler.msgCountdown);
        } else {
            if (showTips) {
                DianchuSdk.getInstance().getMainHandler().post(() -> showTipsDialog());
            }
            DianchuSdk.getInstance().getMainHandler().removeMessages(AddictionHandler.msgPoll);
            DianchuSdk.getInstance().getMainHandler().sendEmptyMessage(AddictionHandler.msgPoll);
        }
    }

    private static void showTipsDialog() {
        DialogManager.getInstance().showDialog(new AddictionTipsDialog());
    }

    /**
     * Stops all three loops by removing their queued messages.
     */
    public static void cancelTimers() {
        DianchuSdk.getInstance().getMainHandler().removeMessages(AddictionHandler.msgCountdown);
        DianchuSdk.getInstance().getMainHandler().removeMessages(AddictionHandler.msgPoll);
        DianchuSdk.getInstance().getMainHandler().removeMessages(AddictionHandler.msgCheck);
    }
}
