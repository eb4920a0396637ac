/*
 * Mutable pair of flags attached to an OkHttp request as its tag. KSLogInterceptor reads it back
 * with request.tag(KSRequestTag.class) and drops the response body for heartbeats.
 */
package com.dc.angry.plugin_libs_ksc.interceptor;

public class KSRequestTag {
    private boolean isHeartbeat;
    private boolean isTraefik;

    public KSRequestTag(boolean isHeartbeat, boolean isTraefik) {
        this.isHeartbeat = isHeartbeat;
        this.isTraefik = isTraefik;
    }

    public boolean isHeartbeat() {
        return isHeartbeat;
    }

    public boolean isTraefik() {
        return isTraefik;
    }

    public void setHeartbeat(boolean isHeartbeat) {
        this.isHeartbeat = isHeartbeat;
    }

    public void setTraefik(boolean isTraefik) {
        this.isTraefik = isTraefik;
    }
}
