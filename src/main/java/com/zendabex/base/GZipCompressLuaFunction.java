/*
 * Lua function "gzipCompress" that GZIP-compresses its string argument and returns the bytes as
 * Base64 text, or nil on an IOException.
 */
package com.zendabex.base;

import android.util.Base64;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GZipCompressLuaFunction implements NamedJavaFunction {

    @Override
    public int invoke(LuaState luaState) {
        try {
            String data = luaState.checkString(1);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            // getBytes() uses the platform default charset, so decompression must decode with the
            // same charset.
            gos.write(data.getBytes());
            // Closing first writes the GZIP trailer; reading bos before close would yield
            // incomplete data.
            gos.close();
            // Base64.DEFAULT inserts line breaks into long output, so the decoder on the other
            // side must accept them.
            luaState.pushString(Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
            luaState.pushNil();
        }
        return 1;
    }

    @Override
    public String getName() {
        return "gzipCompress";
    }
}
