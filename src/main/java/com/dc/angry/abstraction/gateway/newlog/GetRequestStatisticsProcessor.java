/*
 * Counts failed checks and reports the count as a check_failed event on a single background
 * looper. The constructor arms the first check five minutes out. When a check fires with no
 * failures it re-arms in three minutes. Otherwise sendData logs the count, resets it and arms the
 * next check in three minutes.
 */
package com.dc.angry.abstraction.gateway.newlog;

import android.os.Handler;
import android.os.Message;

import com.dc.angry.abstraction.gateway.util.AngryLogUtilKt;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.time.SingleThread;

import java.util.HashMap;
import java.util.Map;

public class GetRequestStatisticsProcessor {
    public Handler mHandler;
    public static String CHECK_FAILED = "check_failed";

    public static int SEND_DATA_STATE = 18;
    public int failedCount;

    Map<String, Object> statisticsMap = new HashMap<>();

    public GetRequestStatisticsProcessor() {
        // handleMessage does not look at msg.what, so every message posted to this handler runs
        // the same check.
        mHandler = new Handler(SingleThread.INSTANCE.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Agl.i("GetRequestStatisticsProcessor failedCount: %d", failedCount);
                if (failedCount == 0) {
                    // Nothing to report, so the check is re-armed three minutes later (180000 ms).
                    mHandler.sendEmptyMessageDelayed(SEND_DATA_STATE, 3 * 60000);
                    return;
                }
                sendData();
            }
        };

        mHandler.sendEmptyMessageDelayed(SEND_DATA_STATE, 5 * 60000);
    }

    /**
     * Synchronized so concurrent callers do not lose increments.
     */
    public synchronized void statistics() {
        Agl.i("GetRequestStatisticsProcessor method statistics()");
        failedCount += 1;
    }

    public synchronized void sendData() {
        Agl.i("GetRequestStatisticsProcessor method sendData()");
        // The same map is reused for every send, and only its failedCount entry is overwritten.
        statisticsMap.put("failedCount", failedCount);
        AngryLogUtilKt.angryLogEvent(CHECK_FAILED, statisticsMap);
        failedCount = 0;
        // Drops any pending check so only the message posted next stays queued.
        mHandler.removeMessages(SEND_DATA_STATE);
        mHandler.sendEmptyMessageDelayed(17, 3 * 60000);
    }
}
