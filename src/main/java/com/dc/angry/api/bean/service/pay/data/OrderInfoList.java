/*
 * Holds a list of OrderInfo entries under order_info, read and replaced through a plain getter and
 * setter.
 */
package com.dc.angry.api.bean.service.pay.data;

import java.util.List;

public class OrderInfoList {
    private List<OrderInfo> order_info;

    public List<OrderInfo> getOrder_info() {
        return order_info;
    }

    public void setOrder_info(List<OrderInfo> order_info) {
        this.order_info = order_info;
    }
}
