/*
 * Logs each packet loss at debug level, and sends a MissingPacketLog event only for the first 100
 * losses.
 */
package com.dc.angry.abstraction.gateway.newlog;

import com.dc.angry.abstraction.gateway.util.AngryLogUtilKt;
import com.dc.angry.utils.log.Agl;

public class MissingPacketProcess {
    /**
     * Only logPacketMissed changes this counter and it only ever goes up, so after 100 events
     * later losses appear only in the debug log.
     */
    private static int logStatistics = 0;

    public static void logPacketMissed(final int type, final String message, final String gatewayType) {
        Agl.d("gcc >> 数据发生了丢包，type="+type+", message="+message+", gatewayType="+gatewayType);
        if(logStatistics < 100) {
            ++logStatistics;
            NewDistributeLog.MissingPacket packet = new NewDistributeLog.MissingPacket();
            packet.type = type;
            packet.message = message;
            packet.gatewayType = gatewayType;

            AngryLogUtilKt.angryLogEvent(NewDistributeLog.MissingPacketLog, packet);
        }
    }

}
