/*
 * Shares a link or a local image to Facebook from Lua and reports the outcome to a Lua callback as
 * a numeric code. invoke checks five arguments and keeps the callback reference and the Lua state
 * on the instance. share then registers a ShareDialog callback that maps success to 0, cancel to 1
 * and error to share_social_error. A link goes straight to the dialog. An image needs storage
 * permission first; if it is missing, a one-shot receiver waits for a "permissionbroadcast" intent
 * before calling shareImage.
 */
package com.welvilia.google.wansuiye.jp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.dc.angry.base.global.constants.CONST_ERROR;
import com.dc.app.LuaActivity;
import com.dc.plugin_s_dianchu.utils.ImageHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public class FBShareLuaFunction implements NamedJavaFunction {

    /**
     * isAppInstalled checks this package name to decide whether the native photo share can be
     * tried.
     */
    public static final String packageId = "com.facebook.katana";
    ShareDialog shareDialog;
    /**
     * Kept on the instance so the permission receiver can still reach the image path after the
     * permission result.
     */
    public String param;
    private int registryIndex;
    private LuaState luaState;
    @Override
    public int invoke(LuaState luaState) {

        String shareType = luaState.checkString(1);
        param = luaState.checkString(2);
        // Arguments 3 and 4 must be strings, but their values are not used.
        luaState.checkString(3);
        luaState.checkString(4);
        luaState.checkType(5, LuaType.FUNCTION);
        this.luaState = luaState;
        // When exactly five arguments are passed, the callback at index 5 is on top; ref pops it
        // and keeps it for the share callbacks.
        this.registryIndex = luaState.ref(LuaState.REGISTRYINDEX);
        share (shareType, param);
        return 0;
    }

    public void share(String shareType, String param){
        CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
        shareDialog = new ShareDialog(coronaActivity);
        // Results come through the shared LuaActivity.callbackManager, and DispatchUtil sends each
        // outcome to the stored Lua callback.
        shareDialog.registerCallback(LuaActivity.callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.i("TAG", "FBShare onSuccess");
                        DispatchUtil.send(luaState, registryIndex, 0);
                    }

                    @Override
                    public void onCancel() {
                        Log.i("TAG", "FBShare onCancel");
                        DispatchUtil.send(luaState, registryIndex, 1);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.i("TAG", "FBShare onError");
                        DispatchUtil.send(luaState, registryIndex, CONST_ERROR.code_main.share_social_error);
                    }
                },
                4097);
        // Any share type other than "link" is treated as an image file path.
        if (shareType.equals("link")){
            ShareLinkContent content1 = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(param))
                    .build();
            shareDialog.show(content1);
        } else {

            // Without write-storage permission, the receiver is registered before the request, so
            // the "permissionbroadcast" result can resume the share.
            if (ContextCompat.checkSelfPermission(coronaActivity,
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                coronaActivity.registerReceiver(new SDKBroadcastReceiver(), new IntentFilter("permissionbroadcast"),
                        Context.RECEIVER_NOT_EXPORTED);
                ActivityCompat.requestPermissions(coronaActivity, new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"},
                        1);
            } else {
                shareImage (coronaActivity, param);
            }


        }

    }

    public void shareImage(Context context, String imagePath) {

        Bitmap image = BitmapFactory.decodeFile(imagePath);
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        SharePhotoContent photoContent = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();
        //是否安装Facebook
        boolean isInstallFacebook  = isAppInstalled(packageId);
        if (isInstallFacebook) { //已安装Facebook
            // The native dialog is used only if it can take the photo content. Otherwise a toast
            // is shown on the UI thread and the error code is sent right away, without waiting for
            // the toast.
            if (shareDialog.canShow(photoContent, ShareDialog.Mode.NATIVE)) {
                shareDialog.show(photoContent);
            } else {
                CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> {
                    String msg = "シェアするにはFacebookのアプリにログインする必要があります";
                    ImageHelper.showToastMessage(msg, CoronaEnvironment.getCoronaActivity());
                });
                DispatchUtil.send(luaState, registryIndex, CONST_ERROR.code_main.share_social_error);
            }
        } else {
            // When the Facebook app is not installed, no dialog is tried; the user sees a toast
            // and the callback gets share_social_error.
            CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> {
                ImageHelper.showToastById(R.string.share_sdk_app_not_install, CoronaEnvironment.getCoronaActivity());
            });
            DispatchUtil.send(luaState, registryIndex, CONST_ERROR.code_main.share_social_error);
        }
    }


    /**
     * Returns true only when the package manager finds application info for the name;
     * NameNotFoundException is taken to mean the app is not installed.
     */
    public boolean isAppInstalled(String packageName) {
        ApplicationInfo packageInfo;
        PackageManager pm = CoronaEnvironment.getCoronaActivity().getPackageManager();
        try {
            //获取指定包名的程序信息
            packageInfo = pm.getApplicationInfo(packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        //如果存在就返回true不存在就返回false
        return packageInfo != null;
    }

    @Override
    public String getName() {
        return "FBShare";
    }

    /**
     * An inner class, so it can use the outer instance's param, luaState and registryIndex.
     */
    public class SDKBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters on first delivery, so it handles a single permission result.
            context.unregisterReceiver(this);
            //拦截广播
            Log.i("TAG", "takeSDKBroadcast");
            String msgBroadcast = intent.getAction();
            if (msgBroadcast.equals("permissionbroadcast")
                    && context.getPackageName().equals(intent.getPackage())) {
                // The "type" extra decides the outcome. Any non-zero value means granted and
                // shares the stored image; 0 or a missing extra sends share_social_error. For
                // example, type=1 leads to shareImage(context, param).
                int permissionType = intent.getIntExtra("type", 0);
                boolean hasPermission = permissionType != 0;
                if (hasPermission){
                    //分享图片
                    shareImage (context, param);
                } else {
                    DispatchUtil.send(luaState, registryIndex, CONST_ERROR.code_main.share_social_error);
                }
            }
        }
    }
}
