/*
 * Describes one connection: host, port string, time consumed and protocol type. The protocol comes
 * back as a string, and encryption is looked up each time it is asked for.
 */
package com.dc.angry.abstraction.gateway.bean;

import com.dc.angry.abstraction.compat.RemoteCompatUtil;

public class WiringInfo {
    private String host;
    private String port;
    private long consumeTime;
    private ProtocolType protocolType;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public long getConsumeTime() {
        return consumeTime;
    }

    public void setConsumeTime(long consumeTime) {
        this.consumeTime = consumeTime;
    }

    /**
     * Returns the enum name, or an empty string when no type has been set, so callers never get
     * null.
     */
    public String getProtocolType() {
        if (protocolType == null)
            return "";
        return protocolType.name();
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Not stored per connection; every call asks RemoteCompatUtil.mustProtectNetwork() afresh.
     */
    public boolean isEncrypted() {
        return RemoteCompatUtil.mustProtectNetwork();
    }
}
