/*
 * Stand-in for the Facebook SDK's ShareDialog (the SDK's sharing is not rebuilt here): links can be
 * shown always (the web dialog), photos only through the Facebook app. It starts the share screen
 * (the stand-in FacebookActivity) for a result under the registered request code; the activity passes
 * the result to its CallbackManager and so to the callback registered here.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
    private static final String FACEBOOK_APP = "com.facebook.katana";
    private static final int DEFAULT_REQUEST_CODE = 0xface + 2;

    private final Activity activity;
    private int requestCode = DEFAULT_REQUEST_CODE;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The requestCode is taken as given in this stub, unlike the SDK, which rejects request codes
     * inside the range it reserves for itself.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.requestCode = requestCode;
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, this::onActivityResult);
    }

    public boolean canShow(ShareContent content, Mode mode) {
        boolean nativeApp = isFacebookAppInstalled();
        if (content instanceof SharePhotoContent) {
            return (mode == Mode.NATIVE || mode == Mode.AUTOMATIC) && nativeApp;
        }
        if (content instanceof ShareLinkContent) {
            return mode != Mode.NATIVE || nativeApp;
        }
        return false;
    }

    public void show(ShareContent content) {
        if (!canShow(content, Mode.AUTOMATIC)) {
            if (callback != null) {
                callback.onError(new FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app."));
            }
            return;
        }
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class)
                .putExtra(FacebookActivity.EXTRA_ACTION, FacebookActivity.ACTION_SHARE), requestCode);
    }

    private boolean onActivityResult(int resultCode, Intent data) {
        if (callback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(new Sharer.Result(data.getStringExtra(FacebookActivity.EXTRA_POST_ID)));
        }
        return true;
    }

    /**
     * Only installation of the Facebook package counts here; the SDK's native dialog also needs
     * the installed app to support the feature's protocol version.
     */
    private boolean isFacebookAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public enum Mode {
        AUTOMATIC, NATIVE, WEB, FEED
    }
}
