/*
 * Forwards login and logout events to the remote listener under the same method names, converting
 * the token as AccessToken and the reason as a primitive int.
 */
package com.dc.angry.cross.proxy.other;

import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.cross.converter.IConverter;
import com.dc.angry.cross.converter.IType;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteUserStateListener extends BaseRemoteProxy implements IUserStateListener {
    @Override
    public void onLogin(AccessToken token) {
        invoke("onLogin", new IConverter.ToEngineData(IType.from(AccessToken.class), token));
    }

    @Override
    public void onLogout(int reason) {
        invoke("onLogout", new IConverter.ToEngineData(IType.from(Integer.TYPE), reason));
    }
}
