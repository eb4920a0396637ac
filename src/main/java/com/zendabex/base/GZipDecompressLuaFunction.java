/*
 * Exposes gzipDecompress to Lua: Base64-decodes the string argument, gunzips it and returns the
 * text, or nil when the input is not valid Base64 or not valid gzip.
 */
package com.zendabex.base;

import android.util.Base64;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZipDecompressLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        try {
            String data = luaState.checkString(1);
            luaState.pushString(new String(decompress(Base64.decode(data, Base64.DEFAULT))));
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            luaState.pushNil();
        }
        return 1;
    }

    /**
     * Shared with gzipDecrypt; reads 256 bytes at a time until read reports the end of the stream
     * with -1, and decodes the text with the default charset in the caller.
     */
    static byte[] decompress(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
        byte[] buffer = new byte[256];
        int n;
        while ((n = gis.read(buffer)) > 0) {
            bos.write(buffer, 0, n);
        }
        gis.close();
        return bos.toByteArray();
    }

    @Override
    public String getName() {
        return "gzipDecompress";
    }
}
