/*
 * Host and port pair; the boxed port may be null.
 */
package com.dc.angry.plugin_libs_ksc.entities;

/**
 * 加密 网路 连接信息
 */
public class Wiring {
    public String default_host;

    public Integer default_port;
}
