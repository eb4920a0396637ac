/*
 * Holds the list of Route entries found under gateway_config.
 */
package com.dc.angry.plugin_libs_ksc.entities;

import java.util.List;

/**
 * 加密 网关 路由 容器<br>
 * 用于 持有 路由 信息
 */
public class RouteHolder {
    public List<Route> gateway_config;
}
