/*
 * Route state record; state starts at -1 until it is set, alongside a trace id and the process and
 * protocol strings.
 */
package com.dc.angry.abstraction.gateway.bean;

public class SDKRouteBean {
    public int state = -1;
    public int traceId;
    public String process;
    public String protocol;


}
