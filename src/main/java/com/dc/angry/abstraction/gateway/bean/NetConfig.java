/*
 * Network settings with request and connect timeouts given at construction, and ping and resolve
 * timeouts that default to 5000. The host list starts empty, and region, protocol and port are
 * also held.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

public class NetConfig {
    public int request_timeout;
    public int connect_timeout;
    public int ping_timeout = 5000;
    public int resolve_timeout = 5000;
    public List<HostAndPortBean> allHost = new ArrayList<>();
    public String region;
    public String protocol;
    public String port;

    public NetConfig(int request_timeout, int connect_timeout) {
        this.request_timeout = request_timeout;
        this.connect_timeout = connect_timeout;
    }

    /**
     * Its host string is rewritten in place by GatewayProtocolWiringData when that class strips
     * schemas for HTTPS or DCDN.
     */
    public static class HostAndPortBean {
        public String host;
        public int port;
        public String region;

        public HostAndPortBean(String host, int port, String region) {
            this.host = host;
            this.port = port;
            this.region = region;
        }
    }

}
