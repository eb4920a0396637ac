/*
 * Callback receiving an integer result and an error text.
 */
package com.dc.admonitor.sdk;

public interface SdkListener {
	public void callback(int result, String errinfo);
}
