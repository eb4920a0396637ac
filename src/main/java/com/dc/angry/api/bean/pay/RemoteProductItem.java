/*
 * Mutable price record for one product; its string fields start null and productType starts as
 * CONSUME. The two public flags start false and have getters but no setters, so callers set them
 * by direct field access. They track separately whether the amount with its currency, and whether
 * the display price, came from the platform.
 */
package com.dc.angry.api.bean.pay;

/**
 * 从平台（或本地配置）得到的商品价格信息，以 JSON 缓存
 */
public class RemoteProductItem {
    private String payId;
    private String name;
    private String price;
    private String amount;
    private String currency;
    /**
     * Stays CONSUME unless a setter or a parsed value replaces it.
     */
    private SdkProductType productType = SdkProductType.CONSUME;
    /** 金额与币种来自平台 */
    public boolean amountUpdateFromRemote;
    /** 显示价格来自平台 */
    public boolean priceUpdateFromRemote;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public SdkProductType getProductType() {
        return productType;
    }

    public void setProductType(SdkProductType productType) {
        this.productType = productType;
    }

    public boolean isAmountUpdateFromRemote() {
        return amountUpdateFromRemote;
    }

    public boolean isPriceUpdateFromRemote() {
        return priceUpdateFromRemote;
    }
}
