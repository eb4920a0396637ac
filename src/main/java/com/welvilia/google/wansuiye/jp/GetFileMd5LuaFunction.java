/*
 * Lua function "getFileMd5" that returns the lowercase hex MD5 of a file plus nil, or nil plus an
 * error message. The file is read in 4096-byte chunks into MessageDigest, and each digest byte
 * becomes two hex characters.
 */
package com.welvilia.google.wansuiye.jp;

import android.text.TextUtils;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class GetFileMd5LuaFunction implements NamedJavaFunction {
    @Override
    public int invoke(LuaState luaState) {
        String errorMsg = null;
        String filePath = luaState.checkString(1);
        String md5 = null;
        try {
            md5 = getFileMD5(new File(filePath));
        } catch (Throwable err) {
            err.printStackTrace();
            errorMsg = "Get file MD5 exception: " + err.getMessage();
        }
        if (!TextUtils.isEmpty(md5)) {
            luaState.pushString(md5.toLowerCase());
            luaState.pushNil();

        } else {
            luaState.pushNil();
            // "Unknown error" covers the case where no digest was produced and no exception
            // message was recorded.
            luaState.pushString(TextUtils.isEmpty(errorMsg) ? "Unknown error" : errorMsg);
        }
        return 2;
    }

    private static String getFileMD5(File file) throws Throwable {
        FileInputStream fis = new FileInputStream(file);
        MessageDigest md5;

        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = fis.read(buffer, 0, buffer.length)) != -1) {
                md5.update(buffer, 0, bytesRead);
            }
        } catch (Throwable err) {
            try {
                fis.close();
            } catch (Throwable ignore) {
            }
            throw err;
        }
        fis.close();
        return bytesToHexString(md5.digest());
    }

    private static String bytesToHexString(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xFF maps a negative byte into 0..255, and single-digit values get
                // a leading zero. For example, byte -1 becomes "ff" and byte 10 becomes "0a".
                int v = aByte & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        }
        return null;
    }

    @Override
    public String getName() {
        return "getFileMd5";
    }
}
