/*
 * Pairs an order id with a flag saying whether that order is finished; both are plain mutable
 * fields with no checks on set.
 */
package com.dc.angry.api.bean.service.pay.data;

/**
 * 支付中心的订单状态
 */
public class OrderStatus {
    private String order_id;
    private boolean orderFinish;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isOrderFinish() {
        return orderFinish;
    }

    public void setOrderFinish(boolean orderFinish) {
        this.orderFinish = orderFinish;
    }
}
