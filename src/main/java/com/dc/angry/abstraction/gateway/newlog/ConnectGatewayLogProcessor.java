/*
 * Fills in one ConnectGateway log record per gateway connection attempt and sends it as a
 * "ConnectGatewaySingleLog" event. Callers run logStart to stamp the start time and gateway type,
 * then logSuccess or logFailed. These stamp the end time, stage, outcome, region and the user's
 * network type and locale before sending. The class holds no state of its own; everything lives in
 * the record passed in, plus the error set that logFailed empties.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.abstraction.abs.exception.AbsBusinessCodeException;
import com.dc.angry.abstraction.gateway.bean.RouteWiringData;
import com.dc.angry.abstraction.gateway.bean.UserNetworkInfo;
import com.dc.angry.abstraction.gateway.bean.WiringInfo;
import com.dc.angry.abstraction.gateway.manager.GatewayErrorMapperManager;
import com.dc.angry.abstraction.gateway.requester.IGatewayRequester;
import com.dc.angry.abstraction.gateway.util.AngryLogUtilKt;
import com.dc.angry.utils.common.NetworkUtils;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;

import java.util.Locale;
import java.util.Set;

/**
 * 单次ConnectGateway SDK日志公共类
 */
public class ConnectGatewayLogProcessor {

    public static void logStart(NewDistributeLog.ConnectGateway distributeLog, String gatewayType) {
        Agl.d("dc_gateway ConnectGatewayLogProcessor logStart %s", gatewayType);
        distributeLog.startTime = System.currentTimeMillis();
        distributeLog.gatewayType = gatewayType;
    }

    /**
     * The wiring info is always attached, but host, port, consumed time and protocol are set only
     * when the requester has route wiring data in use; with no requester the region id is left as
     * it was.
     */
    public static void logSuccess(NewDistributeLog.ConnectGateway connectGatewayLog,
                                  IGatewayRequester currentRequester,
                                  long consumedTime, String stage) {

        Agl.d("dc_gateway ConnectGatewayLogProcessor logSuccess %s", connectGatewayLog.gatewayType);
        connectGatewayLog.endTime = System.currentTimeMillis();
        connectGatewayLog.stage = stage;
        connectGatewayLog.isSuccess = true;
        WiringInfo wiringInfo = new WiringInfo();
        if (currentRequester != null && currentRequester.getInUseRouteWiringData() != null) {
            RouteWiringData routeWiringData = currentRequester.getInUseRouteWiringData();
            wiringInfo.setHost(routeWiringData.getHost());
            wiringInfo.setPort(routeWiringData.getPort());
            wiringInfo.setConsumeTime(consumedTime);
            wiringInfo.setProtocolType(currentRequester.protocol());
        }
        connectGatewayLog.wiringInfo = wiringInfo;
        if (currentRequester != null) {
            connectGatewayLog.regionId = currentRequester.getRegionId();
        }
        fillUserNetworkInfo(connectGatewayLog);
        AngryLogUtilKt.angryLogEvent("ConnectGatewaySingleLog", connectGatewayLog);
    }

    /**
     * Builds the error field from the caller's collected messages plus this throwable and its
     * suppressed errors, one per line. Because a Set is used, identical messages appear only once.
     */
    public static void logFailed(NewDistributeLog.ConnectGateway connectGatewayLog,
                                 Throwable t, Set<String> actualErrorInfo,
                                 String stage, int regionId) {
        connectGatewayLog.endTime = System.currentTimeMillis();
        connectGatewayLog.stage = stage;
        connectGatewayLog.isSuccess = false;
        connectGatewayLog.regionId = regionId;
        fillUserNetworkInfo(connectGatewayLog);
        // Added before the join, so the set always holds at least one message and the deleteCharAt
        // below always has a trailing newline to remove.
        actualErrorInfo.add(GatewayErrorMapperManager.formatErrorMessage(t));
        // split suppressed errors
        if (t instanceof AbsBusinessCodeException) {
            for (Throwable th : ((AbsBusinessCodeException) t).takeSuppressedErrors()) {
                if (th != null) {
                    actualErrorInfo.add(GatewayErrorMapperManager.formatErrorMessage(th));
                }
            }
        }
        StringBuilder errorCollector = new StringBuilder();
        // Each message gets a newline, so a set of "A" and "B" yields "A\nB\n", which the next
        // step trims to "A\nB".
        for (String errorMsg : actualErrorInfo) {
            errorCollector.append(errorMsg).append("\n");
        }
        errorCollector.deleteCharAt(errorCollector.length() - 1);
        connectGatewayLog.error = errorCollector.toString();
        Agl.d("dc_gateway ConnectGatewayLogProcessor logFailed gatewayType  %s  error: %s", connectGatewayLog.gatewayType, connectGatewayLog.error);
        // Emptied after use so the caller's set does not carry these messages into its next
        // attempt.
        actualErrorInfo.clear();
        AngryLogUtilKt.angryLogEvent("ConnectGatewaySingleLog", connectGatewayLog);
    }

    /**
     * The locale is read from the app's resource configuration, falling back to the JVM default
     * locale if reading it throws any exception.
     */
    private static void fillUserNetworkInfo(NewDistributeLog.ConnectGateway targetLog) {
        UserNetworkInfo userNetInfo = new UserNetworkInfo();
        userNetInfo.setNetStatus(NetworkUtils.getNetworkType().name());
        String locale;
        try {
            locale = Utils.getApp().getResources().getConfiguration().locale.toString();
        } catch (Exception e) {
            locale = Locale.getDefault().toString();
        }
        userNetInfo.setLocale(locale);
        targetLog.netInfo = userNetInfo;
    }

}
