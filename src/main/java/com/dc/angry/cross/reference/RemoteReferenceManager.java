package com.dc.angry.cross.reference;

import java.util.HashSet;
import java.util.Set;

public class RemoteReferenceManager implements IRemoteReferenceManager {

    private final Set<Long> remoteReferenceSet = new HashSet<>();

    @Override
    public void ref(long ref) {
        remoteReferenceSet.add(ref);
    }

    @Override
    public void unRef(long ref) {
        remoteReferenceSet.remove(ref);
    }

    @Override
    public boolean contains(long ref) {
        return remoteReferenceSet.contains(ref);
    }

    @Override
    public void clean() {
        remoteReferenceSet.clear();
    }
}
