/*
 * Forwards web view events to the remote listener under the same method names: the load status is
 * converted as a primitive int, and the link URL and JavaScript message as strings.
 */
package com.dc.angry.cross.proxy.other;

import com.dc.angry.base.proxy.IWebViewListener;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteWebViewListener extends BaseRemoteProxy implements IWebViewListener {
    @Override
    public void loadFinish(int status) {
        invoke("loadFinish", new IConverter.ToEngineData(IType.from(Integer.TYPE), status));
    }

    @Override
    public void onClickLink(String url) {
        invoke("onClickLink", new IConverter.ToEngineData(IType.from(String.class), url));
    }

    @Override
    public void onJsMessage(String msg) {
        invoke("onJsMessage", new IConverter.ToEngineData(IType.from(String.class), msg));
    }
}
