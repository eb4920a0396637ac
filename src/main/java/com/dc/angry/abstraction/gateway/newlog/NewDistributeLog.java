/*
 * Holds the event names, gateway type tags and plain data classes used for the gateway logs.
 * DistributeStatisticsLog also buckets durations and packet lengths and counts outcomes per
 * bucket. isHealthCheck picks out requests whose paths look like health checks or pings.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.abstraction.gateway.bean.UserNetworkInfo;
import com.dc.angry.abstraction.gateway.bean.WiringInfo;
import com.dc.angry.api.gateway.IBaseGatewayService;

import java.util.ArrayList;
import java.util.List;

public class NewDistributeLog {

    public static final String GATEWAY_TYPE_SDK = "sdk";

    public static final String GATEWAY_TYPE_GAME = "game";

    /**
     * Shares its name with the nested DistributeLog class; Java keeps field names and type names
     * apart.
     */
    public static final String DistributeLog = "DistributeSingleLog";
    public static final String PingStatisticsLog = "PingStatisticsLog";

    public static final String DistributeStatisticsLog = "DistributeStatisticsLog";

    public static final String MissingPacketLog = "MissingPacketLog";

    public static final String ConnectGatewayLog = "ConnectGatewaySingleLog";

    public static class FailInfo {
        public FailInfo(int time, int count) {
            this.time = time;
            this.count = count;
        }

        /**
         * Duration bucket in seconds from getTime, or -1 for a non-positive duration.
         */
        public int time;

        // 在这个时间区间的次数
        public int count;
    }

    public static class SuccessInfo {
        public SuccessInfo(int time, String network, int length, int count) {
            this.time = time;
            this.network = network;
            this.length = length;
            this.count = count;
        }

        /**
         * Duration bucket in seconds from getTime, as for FailInfo.
         */
        public int time;

        // 所用网络
        public String network;

        // 数据包长度所在区间
        public int length;

        // 在这个时间区间的次数
        public int count;
    }


    public static class DistributeStatisticsLog {
        /**
         * One entry per distinct bucket combination: failures are keyed by time, successes by
         * time, network and length.
         */
        public List<SuccessInfo> successInfoMap = new ArrayList<>();
        public List<FailInfo> failInfoMap = new ArrayList<>();

        public WiringInfo wiringInfo;

        public long startTime;
        public long endTime;

        public int totalCount;
        public float successRate;
        public float avgTime;
        public float failAvgTime;

        // 不算重试的成功及总次数
        public int totalCountWithoutRetry;
        public float successRateWithoutRetry;

        public int dirtyDataCount;

        public String gatewayType;

        /**
         * The label is stored as the network of a success entry; failures ignore both len and
         * label.
         */
        public void setInfoMap(boolean isSuccess, long consumeTime, int len, String label) {
            int time = getTime(consumeTime);
            setInfo(isSuccess, time, len, label);
        }

        // 将毫秒的耗时转变成秒级的，方便统计
        private int getTime(long time) {
            // Returns the lower bound of the matching bucket, e.g. 2500 ms is not below 1000 but
            // is below 3000, so it gives 1. Anything at or above 300000 ms keeps the default 300.
            int result;
            if (time <= 0) {
                result = -1;
            } else {
                int[] timeGroup = {0, 1, 3, 7, 20, 60, 300};
                result = 300;

                for (int i = 1; i < timeGroup.length; i++) {
                    if (time < timeGroup[i] * 1000) {
                        result = timeGroup[i - 1];
                        break;
                    }
                }
            }
            return result;
        }

        private void setInfo(boolean isSuccess, int time, int len, String label) {
            if (isSuccess) {
                setCount(time, len, label);
            } else {
                setCount(time);
            }
        }

        /**
         * Synchronized on this log so concurrent updates do not add duplicate entries or lose
         * counts.
         */
        private synchronized void setCount(int time) {
            boolean exist = false;
            for (FailInfo l : failInfoMap) {
                if (l.time == time) {
                    l.count += 1;
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                failInfoMap.add(new FailInfo(time, 1));
            }
        }

        /**
         * Only an entry with the same time, network and bucketed length is incremented; any other
         * combination adds a new entry with count 1.
         */
        private synchronized void setCount(int time, int len, String network) {
            len = getLength(len);
            boolean exist = false;

            for (SuccessInfo l : successInfoMap) {
                if (l.time == time && l.network.equals(network)) {
                    if (l.length == len) {
                        l.count += 1;
                        exist = true;
                        break;
                    }
                }
            }

            if (!exist) {
                successInfoMap.add(new SuccessInfo(time, network, len, 1));
            }
        }

        // 按区间统计包长度，使用-1来表示数据异常的包
        private int getLength(int len) {
            // Same scheme as getTime, e.g. 750 is below 1000 but not below 500, so it gives 500.
            // Lengths of 10000 or more give 10000.
            int result;
            if (len <= 0) {
                result = -1;
            } else {
                int[] lenGroup = {0, 100, 500, 1000, 2000, 10000};
                result = 10000;

                for (int i = 1; i < lenGroup.length; i++) {
                    if (len < lenGroup[i]) {
                        result = lenGroup[i - 1];
                        break;
                    }
                }
            }
            return result;
        }
    }

    //连接网关的日志
    public static class ConnectGateway {
        //开始时间
        public long startTime;
        //结束时间
        public long endTime;

        public int regionId;
        public int type;

        public WiringInfo wiringInfo;

        public UserNetworkInfo netInfo;

        //连接网关阶段
        public String stage;
        // 长连接traceId
        public int traceId;

        //是否成功
        public boolean isSuccess;

        public String error;

        public String gatewayType;

    }

    /**
     * One record per distributed request.
     */
    public static class DistributeLog {
        public String service;

        public WiringInfo wiringInfo;

        public long startTime;
        public long endTime;

        public int associatedId;

        public int traceId;

        public boolean isRetried;

        public String error;

        public String gatewayType;
    }

    /**
     * One per host and port, filled by PingStatisticsLogAuxiliary.asLog.
     */
    public static class PingStatisticLog {
        //目标主机 ip
        public String ip;
        public String host;

        public String port;

        public float avgTime;

        public int totalCount;

        public float successRate;

        public float socketProportion;

        public String error;
    }

    public static class PingLog {
        public String pingHost;

        public String pingPort;

        /**
         * Stamped by the ping processors in pingStart and pingEnd; their difference is the elapsed
         * time added on success.
         */
        public long startTime;
        public long endTime;


        /**
         * Copied to the aggregate entry as its ip on every pingEnd.
         */
        public String pingDNSIp;


        public String nativePingStartTime;
        public long nativePingEndTime;

        public long configPingTimeout;

        public long javaPingStartTime;
        public long javaPingEndTime;

        public long pingDnsStartTime;
        public long pingDnsEndTime;

        public boolean dnsIsSuccess;
        public boolean nativePingIsSuccess;
        public int nativePingTTL;
        public int nativePingTimeout;

        public boolean javaPingIsSuccess;
        public int javaPingTTL;
        public int javaPingTimeout;


        public String nativePingErrMsg;

        public String javaPingErrMsg;

        public String gatewayType;

    }

    public static class MissingPacket {
        public int type;
        public String message;

        public String gatewayType;
    }

    /**
     * A null request is never a health check; otherwise it is one if the service path contains
     * "healthcheck" or the HTTP path contains "ping".
     */
    public static boolean isHealthCheck(IBaseGatewayService.GatewayRequestInfo requestInfo) {
        if (null == requestInfo) {
            return false;
        }

        return requestInfo.servicePath.contains("healthcheck") || requestInfo.httpPath.contains("ping");
    }
}
