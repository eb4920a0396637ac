/*
 * configure matches container.protocol against these names and keeps only HTTPS and DCDN hosts.
 */
package com.dc.angry.plugin_libs_ksc.gateway;

public enum Protocol {

    /**
     * DCRPC 协议
     */
    DCRPC,

    /**
     * HTTPS 协议
     */
    HTTPS,

    /**
     * DCDN 协议
     */
    DCDN,

    /**
     * Websocket 协议
     */
    WEBSOCKET

}
