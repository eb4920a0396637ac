/*
 * Route data for one region: a list of routes, each made of a protocol string and a list of
 * default host/port pairs. All three levels are plain getter/setter beans with no logic.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.List;

public class Protocol2Data {

    private String region;
    private List<RouteListBean> routeList;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<RouteListBean> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<RouteListBean> routeList) {
        this.routeList = routeList;
    }

    /**
     * One route; the protocol is a free string and is not checked against ProtocolType here.
     */
    public static class RouteListBean {
        private List<HostListBean> hostList;
        private String protocol;

        public List<HostListBean> getHostList() {
            return hostList;
        }

        public void setHostList(List<HostListBean> hostList) {
            this.hostList = hostList;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * A single default endpoint for the enclosing route.
         */
        public static class HostListBean {
            private String default_host;
            /**
             * Integer rather than int, so a missing port stays null instead of becoming 0.
             */
            private Integer default_port;

            public String getDefault_host() {
                return default_host;
            }

            public void setDefault_host(String default_host) {
                this.default_host = default_host;
            }

            public Integer getDefault_port() {
                return default_port;
            }

            public void setDefault_port(Integer default_port) {
                this.default_port = default_port;
            }
        }
    }
}
