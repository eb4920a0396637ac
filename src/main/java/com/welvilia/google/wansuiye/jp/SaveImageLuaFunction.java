/*
 * Copies an image file into the device album and reports back to Lua through a callback. invoke
 * stores the path and a registry reference to the callback in instance fields. If write permission
 * is already granted, it saves at once. Otherwise it registers SDKBroadcastReceiver and asks for
 * the storage permissions, and when the "permissionbroadcast" broadcast arrives the receiver
 * either saves or reports a denial code. save and the receiver both read those fields, so a new
 * invoke before the broadcast replaces the path and callback they use.
 */
package com.welvilia.google.wansuiye.jp;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.dc.plugin_s_dianchu.utils.ImageHelper;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SaveImageLuaFunction implements NamedJavaFunction {
    private int registryIndex;
    private LuaState luaState;
    private String mPicPath;

    @Override
    public int invoke(LuaState luaState) {
        mPicPath = luaState.checkString(1);
        luaState.checkType(2, LuaType.FUNCTION);
        this.luaState = luaState;
        // ref pops the stack top, which is the callback when exactly two arguments are passed.
        registryIndex = luaState.ref(LuaState.REGISTRYINDEX);
        CoronaActivity currentActivity = CoronaEnvironment.getCoronaActivity();
        if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
            currentActivity.registerReceiver(new SDKBroadcastReceiver(), new IntentFilter("permissionbroadcast"),
                    Context.RECEIVER_NOT_EXPORTED);
            ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            save(currentActivity);
        }
        return 0;
    }

    public void save(Context context) {
        FileInputStream inputStream;
        File picFile = new File(mPicPath);
        // A missing file only shows a toast; the Lua callback is not called.
        if (!picFile.exists()) {
            CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> Toast.makeText(context, "画像が存在しません", Toast.LENGTH_SHORT).show());
            return;
        }
        // Starts as the whole file name and is replaced only for the four known extensions. So
        // "/a/shot.jpeg" passes "shot.jpeg" to saveToAlbum.
        String suffix = picFile.getName();
        if (mPicPath.endsWith(".png")) {
            suffix = ".png";
        } else if (mPicPath.endsWith(".jpg")) {
            suffix = ".jpg";
        } else if (mPicPath.endsWith(".gif")) {
            suffix = ".gif";
        } else if (mPicPath.endsWith(".webp")) {
            suffix = ".webp";
        }
        try {
            inputStream = new FileInputStream(mPicPath);
            ImageHelper.saveToAlbum(inputStream, context, suffix, "Dianchu");
            CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> ImageHelper.showToastById(R.string.share_sdk_save_success, CoronaEnvironment.getCoronaActivity()));
            // Success reaches Lua as code 0. On IOException only the failure toast is shown, and
            // Lua gets no call.
            DispatchUtil.send(luaState, registryIndex, 0);
        } catch (IOException e) {
            CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> ImageHelper.showToastById(R.string.share_sdk_save_failed, CoronaEnvironment.getCoronaActivity()));
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "saveImage";
    }

    /**
     * An inner class rather than a static one, so it can reach save and the stored path and
     * callback of the instance that registered it.
     */
    public class SDKBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on the first broadcast, so each registration handles a single answer.
            context.unregisterReceiver(this);
            Log.i("TAG", "takeSDKBroadcast");
            String action = intent.getAction();
            if (action.equals("permissionbroadcast")) {
                String packageName = context.getPackageName();
                if (packageName.equals(intent.getPackage())) {
                    int type = intent.getIntExtra("type", 0);
                    // Type 0, which is also the value when the extra is missing, is reported to
                    // Lua as 907002. Any other value goes on to save the image.
                    if (type != 0) {
                        save(context);
                    } else {
                        DispatchUtil.send(luaState, registryIndex, 907002);
                    }
                }
            }
        }
    }
}
