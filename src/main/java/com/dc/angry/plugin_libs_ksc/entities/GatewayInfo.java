/*
 * Plain holder of four public gateway fields, all kept as strings.
 */
package com.dc.angry.plugin_libs_ksc.entities;

/**
 * 加密 网关信息
 */
public class GatewayInfo {
    public String gameId;

    public String appKey;

    public String gwKey;

    public String routes;
}
