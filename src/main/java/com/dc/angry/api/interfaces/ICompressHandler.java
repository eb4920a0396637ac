/*
 * Declares byte-array compression and decompression, each reporting failure through the nested
 * checked CompressException, which either wraps a cause or carries a message.
 */
package com.dc.angry.api.interfaces;

/**
 * 压缩/解压功能
 */
public interface ICompressHandler {
    byte[] compress(byte[] bytes) throws CompressException;

    byte[] decompress(byte[] bytes) throws CompressException;

    class CompressException extends Exception {
        public CompressException(Throwable throwable) {
            super(throwable);
        }

        public CompressException(String message) {
            super(message);
        }
    }
}
