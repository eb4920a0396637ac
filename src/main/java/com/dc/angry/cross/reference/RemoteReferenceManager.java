/*
 * Tracks a set of reference handles, with every operation synchronized on the instance. Adding a
 * handle twice keeps a single entry, and removing one that is absent does nothing.
 */
package com.dc.angry.cross.reference;

import java.util.HashSet;
import java.util.Set;

public class RemoteReferenceManager implements IRemoteReferenceManager {

    private final Set<Long> remoteReferenceSet = new HashSet<>();

    @Override
    public synchronized void ref(long ref) {
        remoteReferenceSet.add(ref);
    }

    @Override
    public synchronized void unRef(long ref) {
        remoteReferenceSet.remove(ref);
    }

    @Override
    public synchronized boolean contains(long ref) {
        return remoteReferenceSet.contains(ref);
    }

    @Override
    public synchronized void clean() {
        remoteReferenceSet.clear();
    }
}
