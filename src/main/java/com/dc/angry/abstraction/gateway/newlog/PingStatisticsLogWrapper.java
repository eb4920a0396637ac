/*
 * Holds one window of ping entries keyed by host plus port, together with an attempt counter the
 * ping processors use to decide when to send, and packs the entries into the event payload.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.abstraction.gateway.bean.PingStatisticsLogDecorate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PingStatisticsLogWrapper {

    final Map<String, PingStatisticsLogAuxiliary> statisticLogCollections = new HashMap<>();

    /**
     * Incremented once per pingStart in this window; 100 or more triggers an immediate send.
     */
    int counter;

    String gatewayType;

    public PingStatisticsLogWrapper(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    PingStatisticsLogDecorate packetLog(){
        List<NewDistributeLog.PingStatisticLog> list = new ArrayList<>();
        for(PingStatisticsLogAuxiliary logAuxiliary: statisticLogCollections.values()){
            // Entries with no attempts are left out of the payload.
            if(null != logAuxiliary && logAuxiliary.totalCount > 0){
                list.add(logAuxiliary.asLog());
            }
        }

        PingStatisticsLogDecorate pingStatisticsLogDecorate =  new PingStatisticsLogDecorate();
        pingStatisticsLogDecorate.wiringPingStat = list;
        pingStatisticsLogDecorate.gatewayType = gatewayType;

        return pingStatisticsLogDecorate;
    }
}
