/*
 * Implements ICompressHandler with in-memory GZIP streams, registered under the "GZIP" tag, and
 * rethrows any IOException as CompressException.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

@ServiceProvider(value = ICompressHandler.class, extra = "GZIP")
public class GzipCompressHandler implements ICompressHandler {

    @Override
    public byte[] compress(byte[] bytes) throws CompressException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(bytes);
            // Closing before toByteArray is what writes the GZIP trailer, so reading out first
            // would return a truncated stream.
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new CompressException(e);
        }
    }

    @Override
    public byte[] decompress(byte[] bytes) throws CompressException {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            // Copies 256 bytes at a time until read returns -1 at the end of the stream; input
            // that is not GZIP data fails with an IOException.
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new CompressException(e);
        }
    }
}
