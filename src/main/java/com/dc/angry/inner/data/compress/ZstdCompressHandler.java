/*
 * Implements ICompressHandler on top of ZstdWrap's dictionary compress and decompress, registered
 * under the "ZSTD" tag.
 */
package com.dc.angry.inner.data.compress;

import com.dc.angry.api.interfaces.ICompressHandler;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angryframework.zstdwrap.ZstdWrap;

@ServiceProvider(value = ICompressHandler.class, extra = "ZSTD")
public class ZstdCompressHandler implements ICompressHandler {

    private final ZstdWrap zstdWrap = new ZstdWrap();

    @Override
    public byte[] compress(byte[] bytes) throws CompressException {
        // Empty input is returned as is and never reaches the wrapper, so an empty array
        // round-trips as empty.
        if (bytes.length == 0) {
            return bytes;
        }
        // The wrapper stores its result in out[0]. An empty returned string means success; null or
        // any other text throws CompressException carrying that text.
        byte[][] out = new byte[1][];
        // 返回非空字符串表示压缩失败的错误信息
        String res = zstdWrap.dictCompress(out, bytes);
        if (res == null || !res.isEmpty()) {
            throw new CompressException("zstd compress failed: " + res);
        }
        return out[0];
    }

    @Override
    public byte[] decompress(byte[] bytes) throws CompressException {
        if (bytes.length == 0) {
            return bytes;
        }
        byte[][] out = new byte[1][];
        String res = zstdWrap.dictDecompress(out, bytes);
        if (res == null || !res.isEmpty()) {
            throw new CompressException("zstd decompress failed: " + res);
        }
        return out[0];
    }
}
