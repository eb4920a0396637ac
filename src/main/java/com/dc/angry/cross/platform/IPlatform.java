/*
 * Releases whatever a platform holds for a reference id.
 */
package com.dc.angry.cross.platform;

@SuppressWarnings({"JavaDoc"})
public interface IPlatform {
    /**
     * native release
     */
    void unref(long refId);
}
