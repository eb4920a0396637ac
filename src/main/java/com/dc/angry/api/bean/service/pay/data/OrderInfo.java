/*
 * Bean for one order whose snake_case accessors make bean-based mapping use keys such as order_id
 * and create_order_time; every field except the creation time is text.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * 支付中心返回的未消耗订单
 */
public class OrderInfo {
    private String order_id;
    private String product_id;
    /**
     * The price is text, so no parsing or rounding happens here.
     */
    private String price;
    /** 下单时间（秒） */
    private long create_order_time;
    private String provider;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns seconds, and a primitive long reads as 0 when unset; multiply by 1000 before
     * comparing with System.currentTimeMillis, so 1 becomes 1000.
     */
    public long getCreate_order_time() {
        return create_order_time;
    }

    public void setCreate_order_time(long create_order_time) {
        this.create_order_time = create_order_time;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
