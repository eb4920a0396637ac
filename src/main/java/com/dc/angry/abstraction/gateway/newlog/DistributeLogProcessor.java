/*
 * Logs individual requests for one gateway type and feeds every non-health-check request to a
 * DistributeStatisticsLogProcessor. logStart, then logSuccess or logFailed, fill one DistributeLog
 * record with timing, service route, trace id and wiring. Only failures are sent as
 * "DistributeSingleLog" events, while both outcomes go to the statistics processor for aggregate
 * reporting. Failure events are capped per service and in total for the life of the instance, and
 * the without-retry counters are forwarded separately.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.bean.WiringInfo;
import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.gateway.util.AngryLogUtilKt;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.utils.common.PathUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 单次请求 SDK日志公共类
 */
public class DistributeLogProcessor {

    /**
     * Most failure events one instance sends per service key; the per-key counts are never reset
     * in this class.
     */
    private static final int S_LIMIT_SERVER_SEND_COUNT = 30;

    /**
     * Most failure events one instance sends across all service keys; after 500 sends no further
     * DistributeSingleLog is emitted for any service.
     */
    private static final int S_LIMIT_TOTAL_SEND_COUNT = 500;

    private final String mGatewayType;
    /**
     * Failure events sent so far per service key; read and updated only while holding this map's
     * lock, which also guards totalSendCount.
     */
    private final Map<String, Integer> sBlacklistServer = new HashMap<>();
    private final DistributeStatisticsLogProcessor mStatisticsLogProcessor;
    private int totalSendCount = 0;

    public DistributeLogProcessor(String gatewayType) {
        mGatewayType = gatewayType;
        mStatisticsLogProcessor = new DistributeStatisticsLogProcessor(gatewayType);
    }

    /**
     * Health-check requests are skipped, here and in the other methods, so they never reach the
     * statistics. statisticsStart must run here so that the matching statisticsEnd recognises this
     * log.
     */
    public void logStart(NewDistributeLog.DistributeLog distributeLog, IBaseGatewayService.GatewayRequestInfo requestInfo,
                         IGatewayRequester currentRequester, boolean isRetrying) {
        if (requestInfo != null && NewDistributeLog.isHealthCheck(requestInfo)) {
            return;
        }
        distributeLog.gatewayType = mGatewayType;
        distributeLog.startTime = System.currentTimeMillis();
        mStatisticsLogProcessor.statisticsStart(distributeLog, currentRequester, isRetrying);
    }

    /**
     * No single event is sent on success; the record only feeds statistics. setSuccessInfoMap
     * writes into the wrapper current at that moment, before statisticsEnd may flush it on a route
     * change.
     */
    public void logSuccess(NewDistributeLog.DistributeLog distributeLog, IBaseGatewayService.GatewayRequestInfo requestInfo,
                           IGatewayRequester currentRequester,
                           IBaseGatewayService.GatewayRespondInfo respondInfo, boolean isRetried) {
        if (NewDistributeLog.isHealthCheck(requestInfo)) {
            return;
        }
        distributeLog.endTime = System.currentTimeMillis();
        distributeLog.isRetried = isRetried;
        distributeLog.service = PathUtils.formatHttpRoute(requestInfo.servicePath, requestInfo.httpPath);
        WiringInfo wiringInfo = new WiringInfo();
        if (currentRequester != null && currentRequester.getInUseRouteWiringData() != null) {
            RouteWiringData routeWiringData = currentRequester.getInUseRouteWiringData();
            wiringInfo.setHost(routeWiringData.getHost());
            wiringInfo.setPort(routeWiringData.getPort());
            wiringInfo.setProtocolType(currentRequester.protocol());
        }
        distributeLog.wiringInfo = wiringInfo;
        // The trace id is the request object's hash code, so the same request object keeps the
        // same id across attempts.
        distributeLog.traceId = requestInfo.hashCode();
        /** 统计信息记录耗时、大小及网络类型*/
        mStatisticsLogProcessor.setSuccessInfoMap(distributeLog, respondInfo);
        /** 统计信息 */
        mStatisticsLogProcessor.statisticsEnd(distributeLog, currentRequester, true, isRetried);
    }

    /**
     * Unlike success, a failure is also sent as a single event, subject to the caps below; wiring,
     * service and trace id are filled as in logSuccess.
     */
    public void logFailed(NewDistributeLog.DistributeLog distributeLog, IBaseGatewayService.GatewayRequestInfo requestInfo,
                          IGatewayRequester currentRequester,
                          boolean isRetried, Throwable e) {
        if (requestInfo != null && NewDistributeLog.isHealthCheck(requestInfo)) {
            return;
        }
        distributeLog.endTime = System.currentTimeMillis();
        distributeLog.isRetried = isRetried;
        WiringInfo wiringInfo = new WiringInfo();
        if (currentRequester != null && currentRequester.getInUseRouteWiringData() != null) {
            RouteWiringData routeWiringData = currentRequester.getInUseRouteWiringData();
            wiringInfo.setHost(routeWiringData.getHost());
            wiringInfo.setPort(routeWiringData.getPort());
            wiringInfo.setProtocolType(currentRequester.protocol());
        }
        distributeLog.wiringInfo = wiringInfo;
        // Without request info, the service and trace id keep whatever the record already held,
        // and a null service is keyed as "unknown".
        if (requestInfo != null) {
            distributeLog.service = PathUtils.formatHttpRoute(requestInfo.servicePath, requestInfo.httpPath);
            distributeLog.traceId = requestInfo.hashCode();
        }
        distributeLog.error = GatewayErrorMapperManager.formatErrorMessage(e);
        String keyServer = distributeLog.service != null ? distributeLog.service : "unknown";
        synchronized (sBlacklistServer) {
            Integer count = sBlacklistServer.get(keyServer);
            if (count == null) {
                count = 0;
            }
            // An event is sent only when both caps allow it: the 31st failure for one service is
            // dropped even if fewer than 500 were sent in total. Dropped failures are still passed
            // to the statistics below.
            if (count < S_LIMIT_SERVER_SEND_COUNT && totalSendCount < S_LIMIT_TOTAL_SEND_COUNT) {
                totalSendCount++;
                count++;
                sBlacklistServer.put(keyServer, count);
                AngryLogUtilKt.angryLogEvent("DistributeSingleLog", distributeLog);
            }
        }
        /** 统计信息记录耗时及网络类型*/
        mStatisticsLogProcessor.setFailInfoMap(distributeLog);
        /** 统计信息 */
        mStatisticsLogProcessor.statisticsEnd(distributeLog, currentRequester, false, isRetried);
    }

    /**
     * A null requestInfo is still counted; only health checks are excluded.
     */
    public void statisticsTotalCountWithoutRetry(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        if (requestInfo != null && NewDistributeLog.isHealthCheck(requestInfo)) {
            return;
        }
        mStatisticsLogProcessor.statisticsTotalCountWithoutRetry();
    }

    /**
     * Same health-check filter as the total counter.
     */
    public void statisticsSuccessCountWithoutRetry(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        if (requestInfo != null && NewDistributeLog.isHealthCheck(requestInfo)) {
            return;
        }
        mStatisticsLogProcessor.statisticsSuccessCountWithoutRetry();
    }


}
