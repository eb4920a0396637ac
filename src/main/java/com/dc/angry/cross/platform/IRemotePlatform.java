/*
 * Remote side of cross calls: it forwards invocations by reference id, exposes its reference
 * manager and drops all state in clearAll.
 */
package com.dc.angry.cross.platform;

import com.dc.angry.cross.reference.IRemoteReferenceManager;

@SuppressWarnings("JavaDoc")
public interface IRemotePlatform extends IPlatform {

    void invoke(long refId, String signature, String[] params);

    IRemoteReferenceManager getReferenceManager();

    void clearAll();
}
