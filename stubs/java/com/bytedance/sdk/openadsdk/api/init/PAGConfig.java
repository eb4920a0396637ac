/* Stand-in for Pangle's PAGConfig: keeps the privacy flags it is given. */
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static volatile int gdprConsent = -1, doNotSell = -1, childDirected = -1;

    public static void setGDPRConsent(int value) {
        gdprConsent = value;
    }

    public static void setDoNotSell(int value) {
        doNotSell = value;
    }

    public static void setChildDirected(int value) {
        childDirected = value;
    }
}
