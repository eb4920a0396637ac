/*
 * Forwards a no-argument call to the remote object as "call" with no parameters.
 */
package com.dc.angry.cross.proxy.action;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.cross.proxy.BaseRemoteProxy;

public class RemoteAction0 extends BaseRemoteProxy implements Action0 {

    @Override
    public void call() {
        invoke("call");
    }
}
