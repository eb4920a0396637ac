/*
 * Holds only an order id; the snake_case accessors make the bean property name order_id.
 */
package com.dc.angry.api.bean.service.pay.data;

public class OrderIdOnly {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
