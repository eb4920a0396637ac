/*
 * Extends OrderIdOnly with an extra string, an int subscription status that starts at 0, and a
 * test flag.
 */
package com.dc.angry.api.bean.service.pay.data;

public class OrderIdWithExtra extends OrderIdOnly {
    private String extra;
    private int  subscribe_status = 0;
    private boolean is_test;
    public String getExtra() {
        return extra;
    }
    public void setExtra(String extra) {
        this.extra = extra;
    }
    public int getSubscribe_status() {
        return subscribe_status;
    }
    public void setSubscribe_status(int subscribe_status) {
        this.subscribe_status = subscribe_status;
    }
    /**
     * The isIs_test getter and setIs_test setter make the bean property name is_test, the same as
     * the field name.
     */
    public boolean isIs_test() {
        return is_test;
    }
    public void setIs_test(boolean is_test) {
        this.is_test = is_test;
    }
}
