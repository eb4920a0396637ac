/*
 * Bean whose snake_case accessor names make its bean property names pay_id, order_id and so on, so
 * renaming an accessor changes the key any bean-based serializer sees.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * 无账号信息的平台购买（积分/优惠兑换），交给游戏处理
 */
public class DiscountInfo {
    private String provider;
    private String pay_id;
    private String order_id;
    /**
     * A primitive long, so an unset purchase time reads as 0 rather than null.
     */
    private long purchase_time;
    private String purchase_token;
    private String product_name;
    /**
     * The amount is kept as text, so no parsing or rounding happens here.
     */
    private String product_amount;

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public long getPurchase_time() {
        return purchase_time;
    }

    public void setPurchase_time(long purchase_time) {
        this.purchase_time = purchase_time;
    }

    public String getPurchase_token() {
        return purchase_token;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }
}
