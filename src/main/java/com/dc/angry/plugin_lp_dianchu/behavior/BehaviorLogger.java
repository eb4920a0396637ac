/*
 * Writes behavior records for SDK flows to AKLogger as JSON events, numbering each record within
 * its flow and across all flows. A start method resets the overall counter, takes a trace id and
 * resets the counter of login, pay, user_center, addiction or account_cache. Processing, other and
 * end records then go through recordStep, which bumps both counters and stamps that flow's trace
 * id. Counters, trace ids and currentEvent are static and shared, so overloads without an event
 * argument attribute records to the flow started last. Request, click and jump helpers only build
 * a bean and pass it to logProcessing.
 */
package com.dc.angry.plugin_lp_dianchu.behavior;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.plugin_lp_dianchu.mvvm.ErrorBean;
import com.dc.angry.utils.log.Agl;

public class BehaviorLogger {
    /**
     * Uses currentEvent, so the flow name from the previous start is reused unless logEndEvent has
     * cleared it to empty.
     */
    public static synchronized void logStart(BehaviorBean behavior) {
        logStartEvent(currentEvent, behavior);
    }

    public static synchronized void logStartPage(String pageId, String behaviorId) {
        logStartWithBehavior(pageId, behaviorId, currentEvent);
    }

    public static synchronized void logStartWithBehavior(String pageId, String behaviorId, String event) {
        BehaviorBean behaviorBean = new BehaviorBean(pageId);
        behaviorBean.behavior_id = behaviorId;
        logStartEvent(event, behaviorBean);
    }

    /**
     * Example for event login: totalStep, loginStep and singleStep all become 1. A following
     * logProcessing raises totalStep and loginStep to 2, and logEnd then writes step 3. A start
     * resets totalStep even while another flow is still open.
     */
    public static synchronized void logStartEvent(String event, BehaviorBean behaviorBean) {
        //请确保第一个行为行为启动时 总步骤为1
        totalStep = DEFAULT_STEP;
        behaviorBean.behaviorStatus = STATUS_START;
        behaviorBean.behaviorEvent = event;
        currentEvent = event;
        // The start bean's hash code, an int widened to long, becomes the trace id that later
        // records of the same flow copy from the static field.
        long currentTraceId = behaviorBean.hashCode();
        // An event outside these five still resets totalStep and logs with this trace id, but its
        // later records get trace id 0 and single step 0 from recordStep.
        if (EVENT_LOGIN.equals(event)) {
            loginStep = 1;
            loginTraceId = currentTraceId;
        } else if (EVENT_PAY.equals(event)) {
            payStep = 1;
            payTraceId = currentTraceId;
        } else if (EVENT_USER_CENTER.equals(event)) {
            userCenterStep = DEFAULT_STEP;
            userCenterTraceId = currentTraceId;
        } else if (EVENT_ADDICTION.equals(event)) {
            addictionStep = DEFAULT_STEP;
            addictionTraceId = currentTraceId;

        } else if (EVENT_ACCOUNT_CACHE.equals(event)) {
            accountCacheStep = DEFAULT_STEP;
            accountCacheTraceId = currentTraceId;
        }
        behaviorBean.singleStep = DEFAULT_STEP;
        behaviorBean.traceId = currentTraceId;
        behaviorBean.totalStep = totalStep;
        // Checked after the assignment above, so it warns exactly when the event argument was null
        // or empty; the record is logged anyway.
        if (TextUtils.isEmpty(behaviorBean.behaviorEvent)) {
            Agl.w("dianchuSDK>>>: behaviorEvent can not be null ...");
        }
        // Serializing and parsing back turns the bean's public fields, including platform and
        // launchId, into the key-value object AKLogger receives.
        AKLogger.event(LOG_CATEGORY, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }

    public static synchronized void logProcessing(BehaviorBean behavior) {
        logProcessingEvent(currentEvent, behavior);
    }

    /**
     * recordStep replaces any caller-set behaviorEvent with the event argument, so the empty check
     * below tests the argument.
     */
    public static synchronized void logProcessingEvent(String event, BehaviorBean behaviorBean) {
        behaviorBean.behaviorStatus = STATUS_PROCESSING;
        recordStep(behaviorBean, event);
        if (TextUtils.isEmpty(behaviorBean.behaviorEvent)) {
            Agl.w("dianchuSDK>>>: behaviorEvent can not be null ...");
        }
        AKLogger.event(LOG_CATEGORY, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }

    /**
     * Works like logProcessingEvent but marks the record OTHER and skips the empty-event warning.
     */
    public static synchronized void logOther(String event, BehaviorBean behaviorBean) {
        behaviorBean.behaviorStatus = STATUS_OTHER;
        recordStep(behaviorBean, event);
        AKLogger.event(LOG_CATEGORY, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }

    public static synchronized void logEnd(BehaviorBean behaviorBean) {
        logEndEvent(currentEvent, behaviorBean);
    }

    public static synchronized void logPageEnd(String pageId) {
        logEnd(new BehaviorBean(pageId));
    }

    public static synchronized void logEndEvent(String event, BehaviorBean behaviorBean) {
        behaviorBean.behaviorStatus = STATUS_END;
        // Every END record carries BEHAVIOR_9999, discarding the behavior id the caller set.
        behaviorBean.behavior_id = BehaviorCodes.BEHAVIOR_9999;
        behaviorBean.behaviorEvent = event;
        // An account_cache end keeps currentEvent, so later records logged through event-less
        // overloads still count against account_cache until another start sets a new event.
        if (!EVENT_ACCOUNT_CACHE.equals(event)) {
            currentEvent = "";
        }
        recordStep(behaviorBean, event);
        AKLogger.event(LOG_CATEGORY, EVENT_ID, JSON.parseObject(JSON.toJSONString(behaviorBean)));
    }
    /**
     * 请求
     */
    public static void logRequest(String pageID, String requestPath, String behaviorID) {
        logProcessing(new BehaviorBean(pageID, requestPath, TYPE_REQUEST, behaviorID));
    }
    public static void logRequestAccount(String pageID, String requestPath, String behaviorID, String account) {
        logRequestDetail(pageID, requestPath, behaviorID, "", account);
    }
    public static void logRequestDetail(String pageID, String requestPath, String behaviorID, String loginAndPayType, String account) {
        BehaviorBean behaviorBean = new BehaviorBean(pageID, requestPath, TYPE_REQUEST, behaviorID);
        behaviorBean.loginAndPayType = loginAndPayType;
        behaviorBean.account = account;
        logProcessing(behaviorBean);
    }
    public static void logRequestWithLoginType(String pageID, String requestPath, String behaviorID, String loginAndPayType) {
        BehaviorBean behaviorBean = new BehaviorBean(pageID, requestPath, TYPE_REQUEST, behaviorID);
        behaviorBean.loginAndPayType = loginAndPayType;
        logProcessing(behaviorBean);
    }


    /**
     * Unlike logRequestDetail, an empty or null account leaves the bean's default empty string in
     * place.
     */
    public static void logRequestOptionalAccount(String pageID, String requestPath, String behaviorID,String loginAndPayType, String account) {
        BehaviorBean behaviorBean = new BehaviorBean(pageID, requestPath, TYPE_REQUEST, behaviorID);
        behaviorBean.loginAndPayType = loginAndPayType;
        if (!TextUtils.isEmpty(account)) {
            behaviorBean.account = account;
        }
        logProcessing(behaviorBean);
    }

    public static void logRequestSuccess(String pageID, String requestPath) {
        BehaviorBean behaviorBean = new BehaviorBean(pageID, requestPath, TYPE_REQUEST, BehaviorCodes.BEHAVIOR_0200);
        logProcessing(behaviorBean);
    }

    /**
     * Returns the trace id recordStep stamped, which is the current flow's id, or 0 when
     * currentEvent names none of the five tracked flows.
     */
    public static long logRequestError(ErrorBean error, String pageID) {
        BehaviorBean behaviorBean = new BehaviorBean(pageID, error.requestPath, TYPE_REQUEST, BehaviorCodes.BEHAVIOR_0400);
        behaviorBean.errorMsg = error.body;
        if (!TextUtils.isEmpty(error.loginAndPayType)) {
            behaviorBean.loginAndPayType = error.loginAndPayType;
        }
        // Only code -3 switches the id to BEHAVIOR_0401; every other code keeps BEHAVIOR_0400.
        if (error.code == -3) {
            behaviorBean.behavior_id = BehaviorCodes.BEHAVIOR_0401;
        }
        logProcessing(behaviorBean);
        return behaviorBean.traceId;
    }

    /**
     * 界面点击
     */

    public static void logClick(String pageID, String behaviorID) {
        BehaviorBean behaviorBean = new BehaviorBean(pageID);
        behaviorBean.behavior_id = behaviorID;
        behaviorBean.behaviorType = TYPE_CLICK;
        logProcessing(behaviorBean);
    }
    public static void logBusinessJumpPage(String pageID, String behaviorID ) {
         logBusinessJump(pageID, behaviorID, "");
    }

    public static void logBusinessJump(String pageID, String behaviorID ,String loginAndPayType) {
        BehaviorBean behaviorBean = new BehaviorBean(pageID);
        behaviorBean.behavior_id = behaviorID;
        behaviorBean.behaviorType = TYPE_BUSINESS_JUMP;
        behaviorBean.loginAndPayType =loginAndPayType;
        logProcessing(behaviorBean);
    }

    /**
     * Not synchronized itself, but the log methods here call it only while holding the class lock.
     * Example: after a pay start, the third pay record gets payStep 4, singleStep 4 and totalStep
     * 4 if no other flow logged in between.
     */
    public static void recordStep(BehaviorBean behaviorBean, String event) {
        long currentTraceId = 0;
        int currentStep = 0;

        // Counts across all flows since the last start, so records of an earlier, unended flow
        // also raise it.
        totalStep++;
        if (EVENT_LOGIN.equals(event)) {
            loginStep++;
            currentStep = loginStep;
            currentTraceId = loginTraceId;
        } else if (EVENT_PAY.equals(event)) {
            payStep++;
            currentStep = payStep;
            currentTraceId = payTraceId;

        } else if (EVENT_USER_CENTER.equals(event)) {
            userCenterStep++;
            currentStep = userCenterStep;
            currentTraceId = userCenterTraceId;
        } else if (EVENT_ADDICTION.equals(event)) {
            addictionStep++;
            currentStep = addictionStep;
            currentTraceId = addictionTraceId;

        } else if (EVENT_ACCOUNT_CACHE.equals(event)) {
            accountCacheStep++;
            currentStep = accountCacheStep;
            currentTraceId = accountCacheTraceId;

        }
        behaviorBean.totalStep = totalStep;
        behaviorBean.behaviorEvent = event;
        behaviorBean.traceId = currentTraceId;
        behaviorBean.singleStep = currentStep;
    }

    public static final int DEFAULT_STEP = 1;
    public static final String EVENT_ID = "behavior_summary";
    public static final String LOG_CATEGORY = "dianchu_sdk";
    public static final String STATUS_START = "START";
    public static final String STATUS_PROCESSING = "PROCESSING";
    public static final String STATUS_OTHER = "OTHER";
    public static final String STATUS_END = "END";

    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_PAY = "pay";
    public static final String EVENT_USER_CENTER = "user_center";
    public static final String EVENT_ADDICTION = "addiction";
    public static final String EVENT_ACCOUNT_CACHE = "account_cache";
    /**
     * Has no counter of its own, so records under it get single step 0 and trace id 0.
     */
    public static final String EVENT_OTHER = "other";

    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_BUSINESS_JUMP = "business_jump";
    public static final String TYPE_CLICK = "click";
    public static final String TYPE_UI = "ui";

    /**
     * Stays 0 until the first start. Per-flow counters start at DEFAULT_STEP, so a flow logged
     * before its start begins at single step 2 with trace id 0.
     */
    public static int totalStep;
    public static int loginStep = DEFAULT_STEP;
    public static int payStep = DEFAULT_STEP;
    public static int userCenterStep = DEFAULT_STEP;
    public static int addictionStep = DEFAULT_STEP;
    public static int accountCacheStep = DEFAULT_STEP;
    public static long loginTraceId;
    public static long payTraceId;
    public static long userCenterTraceId;
    public static long addictionTraceId;
    public static long accountCacheTraceId;

    //pay login
    public static String currentEvent = "";
}
