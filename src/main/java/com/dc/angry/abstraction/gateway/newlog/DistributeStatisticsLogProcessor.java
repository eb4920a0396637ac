/*
 * Aggregates request counts, timings and wiring into a StatisticsWrapper window and sends it as a
 * "DistributeStatisticsLog" event. statisticsStart tags each log by its hash code and counts it,
 * and statisticsEnd adds the outcome only for logs still tagged in the current window. A window is
 * flushed when 100 requests have started, when the host and port in use change, or by a check that
 * runs every five minutes. Each flush starts a new wrapper and drops all tags.
 */
package com.dc.angry.abstraction.gateway.newlog;

import android.text.TextUtils;

import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.bean.WiringInfo;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.gateway.util.AngryLogUtilKt;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.utils.common.NetworkUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class DistributeStatisticsLogProcessor {

    /**
     * Delay of the expiry check: 300000 milliseconds.
     */
    private static final int FIVE_MINUTES = 5 * 60 * 1000;

    private String gatewayType;

    private StatisticsWrapper statisticsWrapper;

    /**
     * Hash codes of logs started in the current window; cleared on every flush, so requests that
     * end afterwards are not counted in the new window.
     */
    private final Set<Integer> statisticsIndicator = new HashSet<>();
    /**
     * Set on the first statisticsStart so that later calls skip scheduling the expiry check.
     */
    private final AtomicBoolean startCheckFlag = new AtomicBoolean(false);

    DistributeStatisticsLogProcessor(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    /**
     * Both without-retry counters create the wrapper on demand, since they can be called before
     * any statisticsStart.
     */
    public void statisticsTotalCountWithoutRetry() {
        if (statisticsWrapper == null) {
            statisticsWrapper = new StatisticsWrapper(gatewayType);
        }
        statisticsWrapper.totalCountWithoutRetry++;
    }

    public void statisticsSuccessCountWithoutRetry() {
        if (statisticsWrapper == null) {
            statisticsWrapper = new StatisticsWrapper(gatewayType);
        }
        statisticsWrapper.successCountWithoutRetry++;
    }

    void statisticsStart(NewDistributeLog.DistributeLog currentLog,
                         IGatewayRequester currentRequester,
                         boolean isRetrying) {
        Agl.d("dc_gateway DistributeStatisticsLogProcessor.statisticsStart start sdk ");
        if (!startCheckFlag.get()) {
            startCheckFlag.set(true);
            UIHandler.INSTANCE.scheduledWithFixDelay(checkStatisticsExpire
                    , FIVE_MINUTES
                    , TimeUnit.MILLISECONDS);
        }
        if (statisticsWrapper == null) {
            statisticsWrapper = new StatisticsWrapper(gatewayType);
        }
        // The flush happens before the new request is counted: the 100th start raises totalCount
        // to 100, and the 101st start sends that window and becomes count 1 of a fresh one.
        if (statisticsWrapper.totalCount >= 100) {
            sendStatLog();
        }
        // Runs before tagging, so a flush caused by a route change does not drop this request's
        // tag.
        checkWiringChange(currentRequester);
        statisticsIndicator.add(currentLog.hashCode());
        statisticsWrapper.totalCount++;
    }

    void statisticsEnd(NewDistributeLog.DistributeLog DistributeLog,
                       IGatewayRequester currentRequester,
                       boolean isSuccess,
                       boolean IsRetried) {
        if (statisticsWrapper == null) {
            return;
        }
        int currentLogCode = DistributeLog.hashCode();
        if (!statisticsIndicator.contains(currentLogCode)) {
            return;
        }
        // If the route changed, the window has just been flushed and this request is not counted
        // in the new one.
        if (checkWiringChange(currentRequester)) {
            return;
        }
        Agl.d("dc_gateway DistributeStatisticsLogProcessor.statisticsEnd end sdk %s: ", isSuccess);
        if (isSuccess) {
            statisticsWrapper.successCount++;
            statisticsWrapper.successTotalConsumedTime += DistributeLog.endTime - DistributeLog.startTime;
        } else {
            statisticsWrapper.failureTotalConsumedTime += DistributeLog.endTime - DistributeLog.startTime;
        }
        statisticsIndicator.remove(currentLogCode);
    }

    /**
     * Body size is the byte length of the body in the platform default charset, or 0 when there is
     * no body.
     */
    void setSuccessInfoMap(NewDistributeLog.DistributeLog DistributeLog, IBaseGatewayService.GatewayRespondInfo respondInfo) {
        statisticsWrapper.statisticsLog.setInfoMap(
                true,
                DistributeLog.endTime - DistributeLog.startTime,
                respondInfo.body != null ? respondInfo.body.getBytes().length : 0,
                NetworkUtils.getNetworkType().name()
        );
    }

    void setFailInfoMap(NewDistributeLog.DistributeLog DistributeLog) {
        statisticsWrapper.statisticsLog.setInfoMap(
                false,
                DistributeLog.endTime - DistributeLog.startTime,
                0,
                NetworkUtils.getNetworkType().name()
        );
    }

    /**
     * The address key is host and port joined with no separator, e.g. host example.com and port
     * 443 give "example.com443". An empty stored key, as in a fresh wrapper, never counts as a
     * change. The current route is then recorded, into the new wrapper if a flush happened.
     */
    private boolean checkWiringChange(IGatewayRequester currentRequester) {
        boolean isWiringChange = false;
        if (currentRequester != null && currentRequester.getInUseRouteWiringData() != null) {
            RouteWiringData wiringData = currentRequester.getInUseRouteWiringData();
            String currentHostWithPort = wiringData.getHost() + wiringData.getPort();
            if (!TextUtils.isEmpty(statisticsWrapper.addressWithPort)
                    && !statisticsWrapper.addressWithPort.equals(currentHostWithPort)) {
                isWiringChange = true;
                sendStatLog();
            }
            shareWiringInfo(currentRequester);
        }
        return isWiringChange;
    }

    private void shareWiringInfo(IGatewayRequester currentRequester) {
        if (currentRequester != null && currentRequester.getInUseRouteWiringData() != null) {
            WiringInfo wiringInfo = new WiringInfo();
            RouteWiringData wiringData = currentRequester.getInUseRouteWiringData();
            String currentHostWithPort = wiringData.getHost() + wiringData.getPort();
            wiringInfo.setHost(wiringData.getHost());
            wiringInfo.setPort(wiringData.getPort());
            wiringInfo.setProtocolType(currentRequester.protocol());
            statisticsWrapper.statisticsLog.wiringInfo = wiringInfo;
            statisticsWrapper.addressWithPort = currentHostWithPort;
        }
    }

    /**
     * The number of logs still tagged, meaning started but not yet ended, is passed to packetLog
     * before the tags are cleared. A window with no started requests is replaced without sending.
     */
    private synchronized void sendStatLog() {
        int unTagLogInSession = statisticsIndicator.size();
        statisticsIndicator.clear();//当前logs已经打印完毕
        if (statisticsWrapper == null) {
            return;
        }
        if (statisticsWrapper.totalCount == 0) {
            statisticsWrapper = new StatisticsWrapper(gatewayType);
            return;
        }
        AngryLogUtilKt.angryLogEvent("DistributeStatisticsLog", statisticsWrapper.packetLog(unTagLogInSession));
        statisticsWrapper = new StatisticsWrapper(gatewayType);
    }

    /**
     * Runs on each scheduled tick: a non-empty window is sent, an empty one is only replaced, and
     * nothing happens before the first wrapper exists.
     */
    private final Runnable checkStatisticsExpire = () -> {
        if (statisticsWrapper == null) {
            return;
        }
        if (statisticsWrapper.totalCount == 0) {
            statisticsWrapper = new StatisticsWrapper(gatewayType);
            return;
        }
        sendStatLog();
    };

}
