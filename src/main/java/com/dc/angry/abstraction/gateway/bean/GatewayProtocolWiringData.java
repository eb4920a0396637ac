/*
 * Holds one protocol's host list, port and protocol name as read by fastjson, plus a separately
 * supplied list of local host/port entries. When the protocol is HTTPS or DCDN, both host lists
 * are passed through GatewayAuxiliaryFunction.INSTANCE.stripHostSchema before being handed out.
 * The stripHostSchema flag records that the JSON hosts were already rewritten, and setHosts clears
 * it so a new list is processed again. Both getters return new ArrayList copies, and they return
 * an empty list when the field is null.
 */
package com.dc.angry.abstraction.gateway.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.gateway.manager.GatewayAuxiliaryFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GatewayProtocolWiringData {
    /**
     * "Host" is the serialized key and "host" is also accepted on input; Protocol and Port below
     * follow the same pattern.
     */
    @JSONField(alternateNames = "host", name = "Host")
    private List<String> hosts;
    @JSONField(alternateNames = "protocol", name = "Protocol")
    private String protocol;
    @JSONField(alternateNames = "port", name = "Port")
    private String port;

    /**
     * Filled through resetLocalHosts; stripping edits the host field of these entries in place.
     */
    private List<NetConfig.HostAndPortBean> localHosts;
    private boolean localConfig = false;

    //剔除端标记
    private boolean stripHostSchema;

    /**
     * Strips first so callers see processed hosts; the returned copy can be changed without
     * touching the field.
     */
    public List<String> getHosts() {
        stripUrlSchema();
        return new ArrayList<>(hosts != null ? hosts : Collections.emptyList());
    }

    public List<NetConfig.HostAndPortBean> getLocalHosts() {

        // Local hosts have no done-flag, so every call passes each entry's host through
        // stripHostSchema again.
        stripLocalUrlSchema();

        return new ArrayList<>(localHosts != null ? localHosts : Collections.emptyList());
    }

    /**
     * Null gives an empty list; otherwise the list is copied but the HostAndPortBean objects are
     * shared, so stripping also changes the caller's entries.
     */
    public void resetLocalHosts(List<NetConfig.HostAndPortBean> hosts) {
        if (hosts == null) {
            this.localHosts = new ArrayList<>();
        } else {
            this.localHosts = new ArrayList<>(hosts);
            stripLocalUrlSchema();
        }

    }

    /**
     * 缓存剔除端 需要向上层返回剔除端 下盖去端
     */
    public void stripUrlSchema() {

        // Protocol match is exact and case-sensitive: with protocol "https" the hosts are left
        // untouched, with "HTTPS" they are rewritten once.
        if (!stripHostSchema
                && hosts != null
                && (ProtocolType.HTTPS.name().equals(getProtocol()) || ProtocolType.DCDN.name().equals(getProtocol()))) {

            synchronized (this) {
                // A new list is built, so the list passed to setHosts is not modified.
                List<String> strings = new ArrayList<>();
                for (String s : hosts) {
                    strings.add(GatewayAuxiliaryFunction.INSTANCE.stripHostSchema(s));
                }
                hosts = strings;
                // Set after the swap so later getHosts calls skip the work until setHosts supplies
                // a new list.
                stripHostSchema = true;
            }
        }
    }

    public void stripLocalUrlSchema() {
        if (this.localHosts != null && (ProtocolType.HTTPS.name().equals(getProtocol())
                || ProtocolType.DCDN.name().equals(getProtocol()))) {
            synchronized (this) {
                for (NetConfig.HostAndPortBean h : this.localHosts) {
                    h.host = GatewayAuxiliaryFunction.INSTANCE.stripHostSchema(h.host);
                }
            }
        }
    }


    public void setHosts(List<String> hosts) {
        // Clearing the flag makes the next getHosts strip the new list.
        stripHostSchema = false;
        this.hosts = hosts;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public boolean isLocalConfig() {
        return localConfig;
    }

    public void setLocalConfig(boolean localConfig) {
        this.localConfig = localConfig;
    }
}
