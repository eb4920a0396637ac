/*
 * Mutable holder for a platform purchase whose four fields start as empty strings rather than
 * null, so getters return empty text until a setter runs.
 */
package com.dc.angry.abstraction.impl.pay;

/**
 * 平台支付票据的通用形式
 */
public class PurchaseResult {

    /**
     * 下单时交给平台的订单信息（订单号，或老订单的json）
     */
    private String developerPayload = "";
    /**
     * 平台商品id
     */
    private String payId = "";
    /**
     * 票据原文
     */
    private String receipt = "";
    /**
     * 票据签名
     */
    private String signature = "";

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        // Setters store what they are given, null or empty text included, with no checks.
        this.developerPayload = developerPayload;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
