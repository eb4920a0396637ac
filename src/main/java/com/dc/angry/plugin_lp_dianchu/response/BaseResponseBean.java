/*
 * Generic envelope whose data type each subclass fixes to its own DataEntity; data is null until
 * it is set.
 */
package com.dc.angry.plugin_lp_dianchu.response;

/** 服务器回复 {"code":int,"info":str,"data":{...}} */
public class BaseResponseBean<T> {
    public int code;
    public String info;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
