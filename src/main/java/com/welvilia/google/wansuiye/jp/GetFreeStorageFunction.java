/*
 * Lua function "getFreeStorage" that returns the available space on external storage in KiB, or 0
 * when the storage is not mounted.
 */
package com.welvilia.google.wansuiye.jp;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class GetFreeStorageFunction implements NamedJavaFunction {

    private static boolean isSDCardEnableByEnvironment() {
        return Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState());
    }

    private long GetFreeStorage() {
        long SDCardAvailableBlocks = 0;
        if(isSDCardEnableByEnvironment()) {
            StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            // API 18 and later use the long getters; older versions use the int ones.
            long blockSize = Build.VERSION.SDK_INT >= 18 ? sf.getBlockSizeLong() : sf.getBlockSize();
            long availableBlocks = Build.VERSION.SDK_INT >= 18 ? sf.getAvailableBlocksLong() : sf.getAvailableBlocks();
            // For example, 1000 available blocks of 4096 bytes give 1000*4096/1024 = 4000.
            SDCardAvailableBlocks = availableBlocks * blockSize / 1024;
        }
        return SDCardAvailableBlocks;
    }

    @Override
    public int invoke(LuaState L) {

        // The long result is cast to int before it is pushed to Lua.
        int freeBlocks = (int)GetFreeStorage();
        L.pushInteger(freeBlocks);

        return 1;
    }

    @Override
    public String getName() {
        return "getFreeStorage";
    }


}
