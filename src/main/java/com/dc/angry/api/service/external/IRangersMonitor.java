/*
 * Declares two reporting hooks: registration by channel and purchase by pay type.
 */
package com.dc.angry.api.service.external;

/**
 * 用于和火山引擎上报相关
 */
public interface IRangersMonitor {

    void onEventRegister(String channel);

    void onEventPurchase(int payType);
}
