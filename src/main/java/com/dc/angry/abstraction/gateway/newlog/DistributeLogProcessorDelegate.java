/*
 * Supplies two process-wide DistributeLogProcessor instances, one tagged "game" and one tagged
 * "sdk", each created on its first request.
 */
package com.dc.angry.abstraction.gateway.newlog;

/**
 * sdk日志服务
 */
public class DistributeLogProcessorDelegate {
    private static DistributeLogProcessor sGameLogProcessor;
    private static DistributeLogProcessor sSDKLogProcessor;

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * building another instance; sdkProcessor follows the same pattern.
     */
    public static DistributeLogProcessor gameProcessor() {
        if (sGameLogProcessor == null) {
            synchronized (DistributeLogProcessorDelegate.class) {
                if (sGameLogProcessor == null) {
                    sGameLogProcessor = new DistributeLogProcessor("game");
                }
            }
        }
        return sGameLogProcessor;
    }

    public static DistributeLogProcessor sdkProcessor() {
        if (sSDKLogProcessor == null) {
            synchronized (DistributeLogProcessorDelegate.class) {
                if (sSDKLogProcessor == null) {
                    sSDKLogProcessor = new DistributeLogProcessor("sdk");
                }
            }
        }
        return sSDKLogProcessor;
    }
}
