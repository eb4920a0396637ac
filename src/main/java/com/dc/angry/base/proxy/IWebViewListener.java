/*
 * Receives a load result code, a clicked URL and a script message.
 */
package com.dc.angry.base.proxy;

public interface IWebViewListener {

	void loadFinish(int code);

	void onClickLink(String url);

	void onJsMessage(String message);
}
