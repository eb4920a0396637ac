/*
 * Forwards invoke and unref as messages to a Broker, but only for ids registered in its
 * RemoteReferenceManager; ids it does not know are silently ignored. clearAll empties both the
 * broker and the manager.
 */
package com.dc.angry.cross.platform;

import com.dc.angry.cross.platform.interaction.Broker;
import com.dc.angry.cross.reference.IRemoteReferenceManager;
import com.dc.angry.cross.reference.RemoteReferenceManager;

public abstract class AbsRemotePlatform implements IRemotePlatform {

    private final IRemoteReferenceManager mRemoteReferenceManager = new RemoteReferenceManager();
    protected Broker faker;

    public AbsRemotePlatform(){
        faker = new Broker();
    }

    @Override
    public void invoke(long refId, String methodName, String[] parameterTypes) {
        if(checkObjectExist(refId)) {
            faker.produce(new Broker.InvokeMessage(refId, methodName, parameterTypes));
        }
    }

    @Override
    public void unref(long refId) {
        if(checkObjectExist(refId)) {
            // The unref message is queued before the id is dropped locally; the existence check
            // above runs while the id is still registered.
            faker.produce(new Broker.UnRefMessage(refId));
            mRemoteReferenceManager.unRef(refId);
        }
    }

    @Override
    public IRemoteReferenceManager getReferenceManager(){
        return mRemoteReferenceManager;
    }

    @Override
    public void clearAll(){
        faker.clean();
        mRemoteReferenceManager.clean();
    }

    protected boolean checkObjectExist(long refId){
        return mRemoteReferenceManager.contains(refId);
    }
}
