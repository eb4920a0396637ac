/*
 * Serializable record of one payment order. It holds the pay type, product id, a pass-through
 * payload, quantity, amount and currency, the order id, and flags for unconsumed, sandbox and
 * subscription state. The constructors fill only the order id, sandbox flag and, optionally,
 * subscription status, amount, currency and price source. Product id, payload, pay type, quantity
 * and the unconsumed flag are set through setters. The four-argument constructor delegates to the
 * six-argument one.
 */
package com.dc.angry.api.bean.service.pay.data;

import java.io.Serializable;

public class PayOrderInfo implements Serializable {

    private String payType;
    private String productId; // product id
    private String payload;//透传数据字段
    /**
     * Defaults to true. Only the six-argument constructor or the setter can make it false.
     */
    private boolean priceFromLocalConfig = true;
    /**
     * No constructor takes a quantity, so every new instance starts at 1 until setQuantity is
     * called.
     */
    private int quantity = 1;
    private float payAmount;
    private String payCurrency;

    private String orderId; //sub-service order id   e.g. :e55a3abd-a1f9-428a-a273-b63f1d031445_333222

    private boolean isUnconsumed = false;//是否是未消耗
    private boolean isSandBoxPay;//是否是测试订单
    private int subscribeStatus; //是否是订阅支付

    /**
     * Leaves payAmount at 0, the strings null, quantity at 1 and priceFromLocalConfig true.
     */
    public PayOrderInfo() {

    }

    /**
     * Sets only the order id and sandbox flag. subscribeStatus and payAmount stay 0, and
     * payCurrency stays null.
     */
    public PayOrderInfo(String orderId, boolean isSandBoxPay) {
        this.orderId = orderId;
        this.isSandBoxPay = isSandBoxPay;
    }

    public PayOrderInfo(String orderId, boolean isSandBoxPay, int subscribeStatus, float payAmount, String payCurrency, boolean isPriceFromLocalConfig) {
        this.orderId = orderId;
        this.isSandBoxPay = isSandBoxPay;
        this.subscribeStatus = subscribeStatus;
        this.payAmount = payAmount;
        this.payCurrency = payCurrency;
        this.priceFromLocalConfig = isPriceFromLocalConfig;
    }

    /**
     * Example: new PayOrderInfo(id, false, 6.0f, "USD") gives the same object as the six-argument
     * call with subscribeStatus 0 and priceFromLocalConfig true.
     */
    public PayOrderInfo(String orderId, boolean isSandBoxPay, float payAmount, String payCurrency) {
        this(orderId, isSandBoxPay, 0, payAmount, payCurrency, true);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isPriceFromLocalConfig() {
        return priceFromLocalConfig;
    }

    public void setPriceFromLocalConfig(boolean priceFromLocalConfig) {
        this.priceFromLocalConfig = priceFromLocalConfig;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Named getIsUnconsumed rather than isUnconsumed, so bean tools see a property called
     * isUnconsumed.
     */
    public boolean getIsUnconsumed() {
        return isUnconsumed;
    }

    public void setIsUnconsumed(boolean isUnconsumed) {
        this.isUnconsumed = isUnconsumed;
    }

    /**
     * Like getIsUnconsumed, this accessor makes the bean property name isSandBoxPay.
     */
    public boolean getIsSandBoxPay() {
        return isSandBoxPay;
    }

    public void setIsSandBoxPay(boolean isSandBoxPay) {
        this.isSandBoxPay = isSandBoxPay;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

}
