package com.dc.angry.cross.platform;

@SuppressWarnings("JavaDoc")
public interface ILocalPlatform extends IPlatform {
    /**
     * method | signature(String) params[] = ret
     *
     * @throws Throwable if there any error
     */
    String invoke(long refId, String signature, String[] params) throws Throwable;
}
