/*
 * Groups a list of Wiring hosts under one protocol string.
 */
package com.dc.angry.plugin_libs_ksc.entities;

import java.util.List;

/**
 * 加密 网关 协议容器
 */
public class WiringContainer {
    public List<Wiring> hostList;
    public String protocol;
}
