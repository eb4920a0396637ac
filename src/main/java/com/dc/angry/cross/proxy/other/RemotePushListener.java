/*
 * Forwards push connection events to the remote listener under the same method names; each
 * argument type is fixed per method, so currentType is not used.
 */
package com.dc.angry.cross.proxy.other;

import com.dc.angry.base.proxy.IPushListener;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemotePushListener extends BaseRemoteProxy implements IPushListener {
    @Override
    public void onConnect() {
        // Sends only the method name, with no parameters.
        invoke("onConnect");
    }

    @Override
    public void onDisconnect(PushErrInfo info) {
        invoke("onDisconnect",
                new IConverter.ToEngineData(IType.from(PushErrInfo.class), info));
    }

    @Override
    public void onRespond(String json) {
        invoke("onRespond",
                new IConverter.ToEngineData(IType.from(String.class), json));
    }
}
