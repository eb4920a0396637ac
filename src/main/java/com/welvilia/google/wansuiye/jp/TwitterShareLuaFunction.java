/*
 * Lua function TWShare: it shares an image file to the Twitter app. It reads a type, a file path
 * and a callback at index 5, then stores the Lua state and callback reference on the instance.
 * share builds a FileProvider URI and finds the ACTION_SEND handlers that belong to the Twitter
 * package. It then opens a chooser limited to those handlers. If there are none, it shows a toast
 * and does not call the callback; types other than "image" do nothing.
 */
package com.welvilia.google.wansuiye.jp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ansca.corona.CoronaEnvironment;
import com.dc.plugin_s_dianchu.utils.ImageHelper;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TwitterShareLuaFunction implements NamedJavaFunction {
    public static final String packageId = "com.twitter.android";
    /**
     * Written on every invoke and used by share in the same call, on the same thread.
     */
    private int registryIndex;
    private LuaState luaState;

    @Override
    public int invoke(LuaState luaState) {
        String type = luaState.checkString(1);
        String filePath = luaState.checkString(2);
        luaState.checkType(5, LuaType.FUNCTION);
        this.luaState=luaState;
        // ref pops the stack top; this is the callback only when exactly five arguments are
        // passed.
        registryIndex = luaState.ref(LuaState.REGISTRYINDEX);
        share(type, filePath);
        return 0;
    }

    /**
     * Runs on the thread that invoked the Lua function; only the toasts are posted to the UI
     * thread.
     */
    public void share(String type, String filePath){
        final Activity coronaActivity = CoronaEnvironment.getCoronaActivity();
        if(type.equals("image")) {
            // The authority is this package name plus ".fileprovider"; it must match a provider
            // declared by the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(coronaActivity,
                    coronaActivity.getPackageName() + ".fileprovider",
                    new File(filePath));
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setDataAndType(uri, "image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            List<ResolveInfo> resInfo = coronaActivity.getPackageManager().queryIntentActivities(
                    sharingIntent, 0);
            if (resInfo!= null&&resInfo.size() > 0) {
                List<Intent> targetedShareIntents = new ArrayList<Intent>();
                System.out.println("resInfo.size()"+resInfo.size());
                for (ResolveInfo resolveInfo : resInfo) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    // A substring match, so any package whose name contains the Twitter id is
                    // accepted.
                    if(activityInfo.packageName.contains(packageId)) {
                        Intent targetedIntent = new Intent(Intent.ACTION_SEND);
                        targetedIntent.setPackage(activityInfo.packageName);
                        targetedIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        targetedIntent.setDataAndType(uri, "image/*");
                        targetedIntent.setClassName(activityInfo.packageName, activityInfo.name);
                        targetedShareIntents.add(targetedIntent);
                    }
                }
                // Twitter is not installed, or it does not accept images; the callback is not
                // invoked in this case.
                if(targetedShareIntents.size() ==0){
                    CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> ImageHelper.showToastById(R.string.share_sdk_app_not_install,coronaActivity));
                    return;
                }
                Intent firstIntent = targetedShareIntents.get(0);
                // The chooser starts with the first Twitter target, and EXTRA_INITIAL_INTENTS
                // lists every matching Twitter activity.
                Intent chooserIntent = Intent.createChooser(firstIntent, "Share image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Intent[0]));
                coronaActivity.startActivity(chooserIntent);
                // The stored callback reference and 0 go to DispatchUtil as soon as the chooser
                // starts, without waiting for the user to finish sharing.
                DispatchUtil.send(luaState, registryIndex, 0);

            } else {
                CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> ImageHelper.showToastById(R.string.share_sdk_app_not_install,coronaActivity));
            }
        }
    }

    @Override
    public String getName() {
        return "TWShare";
    }
}
