/*
 * Single no-argument callback named send that returns nothing.
 */
package com.dc.angry.plugin_log.api;

public interface ISendListener {
    void send();
}
