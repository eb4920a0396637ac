package com.dc.angry.plugin_libs_ksc.entities;

import java.util.List;

/**
 * 加密 网关 某 路由信息
 */
public class Route {
    /**
     * 路由 所在区域
     */
    public String region;

    /**
     * 路由 登记
     */
    public List<WiringContainer> routeList;
}
