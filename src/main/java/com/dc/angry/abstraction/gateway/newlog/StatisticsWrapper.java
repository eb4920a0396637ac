/*
 * Accumulates request totals, successes and consumed times for one address and turns them into a
 * DistributeStatisticsLog whose start is the construction time and whose end is the packing time.
 */
package com.dc.angry.abstraction.gateway.newlog;

class StatisticsWrapper {

    /**
     * The same instance is filled and returned by every packetLog call.
     */
    final NewDistributeLog.DistributeStatisticsLog statisticsLog = new NewDistributeLog.DistributeStatisticsLog();

    String addressWithPort;

    //总次数
    int totalCount;
    //成功次数
    int successCount;

    //不包括重试的情况
    int totalCountWithoutRetry;
    int successCountWithoutRetry;

    //成功耗时
    long successTotalConsumedTime;
    //失败耗时
    long failureTotalConsumedTime;

    StatisticsWrapper(String gatewayType) {
        statisticsLog.startTime = System.currentTimeMillis();
        statisticsLog.gatewayType = gatewayType;
    }



    /**
     * The clamps below change the fields themselves, so later calls see the clamped values.
     */
    NewDistributeLog.DistributeStatisticsLog packetLog(int dirtyDataCount){
        if(successCount > totalCount){
            //成功次数不超过总次数
            successCount = totalCount;
        }
        if(successCountWithoutRetry > totalCountWithoutRetry){
            successCountWithoutRetry = totalCountWithoutRetry;
        }
        statisticsLog.endTime = System.currentTimeMillis();
        statisticsLog.dirtyDataCount = dirtyDataCount;
        statisticsLog.totalCount = totalCount;
        // E.g. 7 successes out of 10 give 0.7.
        statisticsLog.successRate = (totalCount == 0) ? 0: successCount * 1.0F/totalCount;
        statisticsLog.avgTime = (successCount == 0) ? 0: successTotalConsumedTime * 1.0F/successCount;

        // Failed time averaged over failures only, e.g. 10 total, 7 successes and 6000 ms of
        // failure time give 2000.0. No failures give 0.
        statisticsLog.failAvgTime = (totalCount == 0 || (totalCount - successCount) == 0) ? 0: failureTotalConsumedTime * 1.0F/(totalCount - successCount);

        statisticsLog.totalCountWithoutRetry = totalCountWithoutRetry;
        statisticsLog.successRateWithoutRetry = (totalCountWithoutRetry == 0) ? 0: successCountWithoutRetry * 1.0F/totalCountWithoutRetry;


        return statisticsLog;
    }


}
