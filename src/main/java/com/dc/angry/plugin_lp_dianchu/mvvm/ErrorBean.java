/*
 * Carries failure details from a request to the page. It can be built empty, from a ResultBean, or
 * from a code, a message and a string resource.
 */
package com.dc.angry.plugin_lp_dianchu.mvvm;

import com.dc.angry.plugin_lp_dianchu.bean.ResultBean;

public class ErrorBean {
    public int code;
    public int pluginCode;
    /** 错误提示的字符串资源; 0 无, 负数为特殊处理 (-2, -3, -4, -5) */
    public int msgRes;
    public int flag;
    public String msg;
    public String body;
    public String requestPath;
    public String loginAndPayType;
    public String loginType;
    public Throwable throwable;

    public ErrorBean() {
    }

    /**
     * Copies info into msg, resId into msgRes and httpPath into requestPath; flag, the login types
     * and throwable stay at 0 or null.
     */
    public ErrorBean(ResultBean resultBean) {
        this.code = resultBean.getCode();
        this.pluginCode = resultBean.getPluginCode();
        this.msg = resultBean.getInfo();
        this.msgRes = resultBean.getResId();
        this.body = resultBean.getBody();
        this.requestPath = resultBean.httpPath;
    }

    public ErrorBean(int code, String msg, int msgRes) {
        this.code = code;
        this.msg = msg;
        this.msgRes = msgRes;
    }
}
