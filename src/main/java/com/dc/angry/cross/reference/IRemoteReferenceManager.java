/*
 * Contract for recording, releasing, querying and clearing a set of numeric reference handles.
 */
package com.dc.angry.cross.reference;

public interface IRemoteReferenceManager {

    void ref(final long ref);

    void unRef(final long ref);

    boolean contains(final long ref);

    void clean();
}
