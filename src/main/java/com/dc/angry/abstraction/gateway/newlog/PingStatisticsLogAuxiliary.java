/*
 * Accumulates ping attempts, successes and errors for one host and port, and converts them into a
 * PingStatisticLog on request.
 */
package com.dc.angry.abstraction.gateway.newlog;

import java.util.HashSet;
import java.util.Set;

class PingStatisticsLogAuxiliary {

    String host;

    String port;

    String ip;

    int totalCount;

    int successCount;

    int successInSocketCount;

    long successConsumedTime;
    //错误，多个错误信息
    Set<String> errorCollections = new HashSet<>();

    /**
     * One instance reused by every asLog call, so each call overwrites what earlier calls
     * returned.
     */
    final NewDistributeLog.PingStatisticLog statLog = new NewDistributeLog.PingStatisticLog();

    NewDistributeLog.PingStatisticLog asLog(){
        statLog.port = port;
        statLog.host = host;
        statLog.ip = ip;
        // Average success time, e.g. 900 ms over 3 successes gives 300.0. A zero count gives 0
        // instead of dividing by zero.
        statLog.avgTime = (successCount == 0) ? 0:  (successConsumedTime * 1.0F/successCount);
        statLog.totalCount = totalCount;
        // E.g. 3 successes out of 4 attempts give 0.75.
        statLog.successRate = (totalCount == 0) ? 0:  (successCount * 1.0F/totalCount);
        // Share of successes that came from the Java probe, e.g. 1 of 3 gives about 0.33.
        statLog.socketProportion = (successCount == 0) ? 0:  (successInSocketCount * 1.0F/successCount);
        StringBuilder builder = new StringBuilder();
        for(String errMsg:errorCollections){
            builder.append(errMsg);
            builder.append("\n");
        }
        // Drops the trailing newline; messages come out in HashSet order, which is not defined.
        if(builder.length() > 0){
            builder.deleteCharAt(builder.length() -1);
        }
        statLog.error = builder.toString();
        return statLog;
    }
}
