/*
 * Carries purchase-limit values mapped from JSON keys by their JSONField names. dealDcOrderLimit
 * reads userAge to choose the forbid dialog (under 8) or the limit dialog, which formats
 * onceMaximum and then monthMaximum into its text; leftAmount is not read there.
 */
package com.dc.plugin_extra_antiaddiction.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单限制数据
 */

public class OrderLimitBean {

    @JSONField(name = "surplus")
    private int leftAmount;

    @JSONField(name = "every")
    private int onceMaximum;

    @JSONField(name = "all")
    private int monthMaximum;

    @JSONField(name = "age")
    private int userAge;

    public int getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(int leftAmount) {
        this.leftAmount = leftAmount;
    }

    public int getOnceMaximum() {
        return onceMaximum;
    }

    public void setOnceMaximum(int onceMaximum) {
        this.onceMaximum = onceMaximum;
    }

    public int getMonthMaximum() {
        return monthMaximum;
    }

    public void setMonthMaximum(int monthMaximum) {
        this.monthMaximum = monthMaximum;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }
}
