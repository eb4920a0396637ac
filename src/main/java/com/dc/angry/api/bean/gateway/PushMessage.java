/*
 * Holds a string header map and a raw byte body; both are stored exactly as passed.
 */
package com.dc.angry.api.bean.gateway;

import java.util.Map;

public class PushMessage {
    public final Map<String, String> header;
    public final byte[] body;

    public PushMessage(Map<String, String> header, byte[] body) {
        this.header = header;
        this.body = body;
    }
}
