/*
 * Shares an image file to the Twitter app through an Android send intent and reports the outcome
 * as an ITask. share checks the request, then hands its await to a static manager. shareImage
 * starts the chooser and completes that manager with a success or an error. mAndroidService
 * supplies the activity, so it must be bound before share runs.
 */
package com.dc.angry.plugin_l_twitter.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.AppUtils;

import java.io.File;

@ServiceProvider(value = IShareService.class, extra = "twitter")
public class TwitterShareService implements IShareService {

    /**
     * Package-private so the provider's binder can assign it; null until that happens.
     */
    IAndroidService mAndroidService;

    /**
     * Static, so awaits pushed by every instance go to one shared manager.
     */
    private static final AbstractAwaitManager<String> mShareAwaitManager = new AbstractAwaitManager<String>() {
        @Override
        public Throwable makeException() {
            return ShareExFactory.SHARE_THIRD_ERROR.create(812001);
        }
    };

    public void shareImage(Context context, String path, String appPackageName) {
        // This call is outside the try, so a file that FileProvider cannot map throws out of
        // shareImage and never reaches the store fallback.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // A target equal to the caller's own package leaves the chooser open to every app.
            if (!appPackageName.equals(context.getPackageName())) {
                shareIntent.setPackage(appPackageName);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            // Success, carrying an empty string, is reported as soon as the chooser starts, not
            // when the user finishes.
            mShareAwaitManager.withSuccess("");
        } catch (Exception e) {
            // If launching fails, the store page for the target package opens and the share fails
            // with the same code share uses for a missing app.
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(intent2);
            mShareAwaitManager.withError(ShareExFactory.SHARE_THIRD_ERROR.create(812006));
        }

    }

    @Override
    public ITask<String> share(ShareInfo shareInfo) {
        return Tasker.<String>empty()
            .<String>hookMap((data, await) -> {
                //目前支持分享分享图片
                if (shareInfo.shareType == null || !shareInfo.shareType.equals("image")) {
                    //若是不是图片则返回错误
                    if (shareInfo.shareType != null && shareInfo.shareType.equals("link")) {
                        // A "link" share is rejected as SHARE_UNKNOWN; null or any other non-image
                        // type falls through to a parameter error.
                        await.onError(ShareExFactory.SHARE_UNKNOWN.create());
                        return;
                    }
                    await.onError(ShareExFactory.SHARE_PARAM_ERROR.create());
                    return;
                }

                //判断是否安装了twitter
                if (!AppUtils.isAppInstalled("com.twitter.android")) {
                    await.onError(ShareExFactory.SHARE_THIRD_ERROR.create(812006));
                    return;
                }

                try {
                    File file = new File(shareInfo.shareData);
                    if (!file.exists() || !file.isFile()) {
                        await.onError(ShareExFactory.SHARE_THIRD_ERROR.create(812002));
                        return;
                    }
                    // The limit is 10 MiB, 10,485,760 bytes, so a file of exactly that size still
                    // passes.
                    if (file.length() > 10 * 1024 * 1024) {
                        await.onError(ShareExFactory.SHARE_THIRD_ERROR.create(812003));
                        return;
                    }
                } catch (Exception e) {
                    // Any exception while inspecting the file, such as a null shareData in the
                    // File constructor, is reported like a missing file.
                    await.onError(ShareExFactory.SHARE_THIRD_ERROR.create(812002));
                    return;
                }

                // Pushed before shareImage runs, because shareImage reports through the manager
                // and not through this await.
                mShareAwaitManager.push(await);

                shareImage(mAndroidService.getActivity(), shareInfo.shareData, "com.twitter.android");
            })
            .toTask();
    }
}
