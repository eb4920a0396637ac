/*
 * Registered under the "NONE_COMPRESS" tag, both methods return the very array passed in, so the
 * caller and the result share one array.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

/**
 * 不压缩：原样返回
 */
@ServiceProvider(value = ICompressHandler.class, extra = "NONE_COMPRESS")
public class NoneCompressHandler implements ICompressHandler {

    @Override
    public byte[] compress(byte[] bytes) {
        return bytes;
    }

    @Override
    public byte[] decompress(byte[] bytes) {
        return bytes;
    }
}
