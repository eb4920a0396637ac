/*
 * Collects game-gateway ping results per host and port and reports them as one PingStatisticsLog
 * event. pingStart creates the shared wrapper on first use, schedules the expiry check once,
 * counts the attempt and stamps its start time. pingEnd must follow with the same PingLog object,
 * and records success, socket success, elapsed time or error text on the matching entry.
 * sendStatLog turns the wrapper into an event and swaps in an empty one, either from the scheduled
 * check or once 100 attempts have built up. All state is static, so the whole process shares one
 * window of game ping statistics.
 */
package com.dc.angry.abstraction.gateway.newlog;

import android.text.TextUtils;

import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.util.AngryLogUtilKt;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class GamePingLogProcessor {

    /**
     * Set before the first scheduling so later pingStart calls skip that block.
     */
    private static final AtomicBoolean startCheckFlag = new AtomicBoolean(false);

    /**
     * Current window of counts; null until the first pingStart, then replaced on every send or
     * empty check.
     */
    private static PingStatisticsLogWrapper statisticsLogWrapper;

    /**
     * 300000 ms.
     */
    private static final int FIVE_MINUTES = 5 * 60 * 1000;

    /**
     * Scheduled check: an empty window is only replaced, while a window with attempts is sent
     * through sendStatLog.
     */
    private static final Runnable checkStatisticsExpire = () -> {
        if (null == statisticsLogWrapper) {
            return;
        }

        if (statisticsLogWrapper.counter == 0) {
            statisticsLogWrapper = new PingStatisticsLogWrapper(NewDistributeLog.GATEWAY_TYPE_GAME);
            return;
        }

        sendStatLog();
    };

    /**
     * Synchronized on the class; a zero counter means there is nothing to report, so the wrapper
     * is reset without logging.
     */
    private synchronized static void sendStatLog() {
        if (null == statisticsLogWrapper) {
            return;
        }

        if (statisticsLogWrapper.counter == 0) {
            statisticsLogWrapper = new PingStatisticsLogWrapper(NewDistributeLog.GATEWAY_TYPE_GAME);
            return;
        }

        AngryLogUtilKt.angryLogEvent(NewDistributeLog.PingStatisticsLog, statisticsLogWrapper.packetLog());

        // A new wrapper, rather than a cleared one, means later pings count into new entries and
        // leave the sent ones untouched.
        statisticsLogWrapper = new PingStatisticsLogWrapper(NewDistributeLog.GATEWAY_TYPE_GAME);
    }

    public static void pingStart(NewDistributeLog.PingLog pingLog) {
        Agl.d("dc_gateway GamePingLogProcessor.pingStart start game");

        if (!startCheckFlag.get()) {
            startCheckFlag.set(true);
            //每5分钟检查一次，发送积累的统计数据
            UIHandler.INSTANCE.scheduledWithFixDelay(checkStatisticsExpire, FIVE_MINUTES,
                    TimeUnit.MILLISECONDS);
        }

        if (null == statisticsLogWrapper) {
            statisticsLogWrapper = new PingStatisticsLogWrapper(NewDistributeLog.GATEWAY_TYPE_GAME);
        }

        // The flush happens before this attempt is counted, and the field is read again below, so
        // the attempt lands in the fresh window.
        if (statisticsLogWrapper.counter >= 100) {
            //累计达到100次就立即发送
            sendStatLog();
        }

        // Host and port are joined with no separator, e.g. "example.com" and "443" give
        // "example.com443"; pingEnd builds the same key.
        String key = pingLog.pingHost + pingLog.pingPort;
        PingStatisticsLogAuxiliary auxiliary = statisticsLogWrapper.statisticLogCollections.get(key);
        if (null == auxiliary) {
            auxiliary = new PingStatisticsLogAuxiliary();

            auxiliary.host = pingLog.pingHost;
            auxiliary.port = pingLog.pingPort;
            statisticsLogWrapper.statisticLogCollections.put(key, auxiliary);
        }

        pingLog.startTime = System.currentTimeMillis();
        auxiliary.totalCount++;
        statisticsLogWrapper.counter++;
    }


    /**
     * If the window was sent and replaced after pingStart, the key is absent from the new map and
     * this result is dropped, though endTime is still stamped.
     */
    public static void pingEnd(NewDistributeLog.PingLog pingLog, Throwable ex) {
        pingLog.endTime = System.currentTimeMillis();
        if (null == statisticsLogWrapper) {
            return;
        }

        String key = pingLog.pingHost + pingLog.pingPort;
        PingStatisticsLogAuxiliary auxiliary = statisticsLogWrapper.statisticLogCollections.get(key);
        if (null == auxiliary) {
            return;
        }

        auxiliary.ip = pingLog.pingDNSIp;
        // Either probe succeeding makes the ping a success; only a Java success also adds to
        // successInSocketCount.
        if (pingLog.nativePingIsSuccess || pingLog.javaPingIsSuccess) {
            Agl.d("dc_gateway GamePingLogProcessor.pingEnd end success game");

            auxiliary.successCount++;

            if (pingLog.javaPingIsSuccess) {
                auxiliary.successInSocketCount++;
            }

            // Uses the startTime stamped in pingStart, e.g. start 1000 and end 1250 add 250 ms.
            long consumedTime = pingLog.endTime - pingLog.startTime;
            auxiliary.successConsumedTime += consumedTime;
            return;
        }

        Agl.d("dc_gateway GamePingLogProcessor.pingEnd end error game");

        // Each non-empty message is added to a set, so identical messages from repeated failures
        // are kept once.
        if (null != ex) {
            auxiliary.errorCollections.add(GatewayErrorMapperManager.formatErrorMessage(ex));
        }

        if (!TextUtils.isEmpty(pingLog.javaPingErrMsg)) {
            auxiliary.errorCollections.add(pingLog.javaPingErrMsg);
        }

        if (!TextUtils.isEmpty(pingLog.nativePingErrMsg)) {
            auxiliary.errorCollections.add(pingLog.nativePingErrMsg);
        }
    }
}
