/*
 * Pairs a list of ping statistic log entries with the gateway type they belong to.
 */
package com.dc.angry.abstraction.gateway.bean;

import com.dc.angry.abstraction.gateway.newlog.NewDistributeLog;

import java.util.List;

public class PingStatisticsLogDecorate {

    public List<NewDistributeLog.PingStatisticLog> wiringPingStat;
    public String gatewayType;
}
