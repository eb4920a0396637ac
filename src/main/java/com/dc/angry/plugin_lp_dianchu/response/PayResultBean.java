/*
 * Plain holder of the age, all and every integers, each readable as a public field or through its
 * getter.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/** 未成年消费限额, 来自支付插件的 payload */
public class PayResultBean {
    public int age;
    public int all;
    public int every;

    public int getAge() {
        return age;
    }

    public int getAll() {
        return all;
    }

    public int getEvery() {
        return every;
    }
}
