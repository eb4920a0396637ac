/*
 * Declares hooks reporting a registration by channel and a payment with type, quantity, amount,
 * currency and order ID.
 */
package com.dc.angry.api.service.external;

public interface IHuaweiMonitor {

  void onRegister(String channel);

  void onPay(String channel, String payType,Long quantity, double amount, String currency, String orderId);
}
