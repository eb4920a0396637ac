/*
 * Shares links or images through the Facebook ShareDialog and reports the outcome as an
 * ITask<String> carrying the post id. share pushes each request's awaiter into mShareAwaitManager
 * and then shows the dialog. The dialog's result returns through onActivityResult, is forwarded to
 * the CallbackManager, and reaches mShareCallback, which completes the waiting task with success
 * or an error. The dialog and the callback manager are built on the activity's onCreate, so share
 * depends on that event having run.
 */
package com.dc.angry.plugin_lsm_facebook.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.AppUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

@ServiceProvider(value = IShareService.class, extra = "facebook")
public class FacebookShareService implements IServiceLifecycle<Object>, IShareService {
    IAndroidService mAndroidService;
    private CallbackManager mShareCallbackManager;
    private ShareDialog mShareDialog;

    /**
     * Holds pending share awaiters until mShareCallback resolves them; its makeException override
     * yields a SOCIAL_ERROR with code 812001.
     */
    private final AbstractAwaitManager<String> mShareAwaitManager = new AbstractAwaitManager<String>() {
        @Override
        public Throwable makeException() {
            return ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(812001);
        }
    };

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {
        // Built on onCreate because ShareDialog needs the current activity. The callback is
        // registered under MY_REQUEST_CODE so that results can be routed back by the subscription
        // below.
        mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle -> {
            mShareCallbackManager = CallbackManager.Factory.create();
            mShareDialog = new ShareDialog(mAndroidService.getActivity());
            mShareDialog.registerCallback(mShareCallbackManager, mShareCallback , MY_REQUEST_CODE);
        });
        mAndroidService.getLifeCycle().getOnActivityResult().subscribe(tuple -> {
            final int myCode = tuple.getItem1();
            // Only results carrying MY_REQUEST_CODE are forwarded to the callback manager; every
            // other request code is ignored here.
            switch (myCode) {
                case MY_REQUEST_CODE:
                    mShareCallbackManager.onActivityResult(myCode, tuple.getItem2(), tuple.getItem3());
                    break;
            }
        });
    }

    /**
     * Turns dialog outcomes into completion of the pending share. Success yields the post id,
     * cancel yields a SOCIAL_CANCEL error, and failure yields a SOCIAL_ERROR that wraps the
     * FacebookException and its message.
     */
    private final FacebookCallback<Sharer.Result> mShareCallback = new FacebookCallback<Sharer.Result>() {

        @Override
        public void onSuccess(Sharer.Result result) {
            handleSuccess(result);
        }

        public void handleSuccess(Sharer.Result result) {
            mShareAwaitManager.withSuccess(result.getPostId());
        }

        @Override
        public void onCancel() {
            mShareAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_CANCEL.create());
        }

        @Override
        public void onError(FacebookException error) {
            mShareAwaitManager.withError(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create(error , null, error.getMessage()));
        }

    };

    // Request code under which the share dialog reports its result
    private static final int MY_REQUEST_CODE = 4097;

    @Override
    public ITask<String> share(ShareInfo shareInfo) {
        // A null request fails at once with SHARE_PARAM_ERROR, without touching the dialog or the
        // await manager.
        if (shareInfo == null) {
            return Tasker.error(ShareExFactory.SHARE_PARAM_ERROR.create());
        }

        return Tasker.empty().<String>hookMap((obj, awaiter) -> {
            // The awaiter is registered before the dialog opens, so that mShareCallback can
            // complete it when the result arrives.
            mShareAwaitManager.push(awaiter);

            // shareType is compared ignoring case, so "LINK" and "link" both take this branch;
            // shareData is parsed as the link URL.
            if ("link".equalsIgnoreCase(shareInfo.shareType)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareInfo.shareData))
                        .build();

                mShareDialog.show(linkContent);
            } else if ("image".equalsIgnoreCase(shareInfo.shareType)) {
                // Image sharing requires the com.facebook.katana package to be installed; without
                // it the task fails with SHARE_THIRD_ERROR code 812006. In this branch shareData
                // is a file path that is decoded into a Bitmap.
                if (!AppUtils.isAppInstalled("com.facebook.katana")) {
                    awaiter.onError(ShareExFactory.SHARE_THIRD_ERROR.create(812006));
                } else {
                    Bitmap image = BitmapFactory.decodeFile(shareInfo.shareData);
                    SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(image).build();
                    SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(sharePhoto).build();

                    // Photos are shown only in the native dialog mode; if that mode cannot show
                    // the content, the task fails with code 812008.
                    if (mShareDialog.canShow(sharePhotoContent, ShareDialog.Mode.NATIVE)) {
                        mShareDialog.show(sharePhotoContent);
                    } else {
                        awaiter.onError(ShareExFactory.SHARE_THIRD_ERROR.create(812008));
                    }
                }
            } else {
                awaiter.onError(ShareExFactory.SHARE_PARAM_ERROR.create());
            }
        }).doOnError(ex -> {
            if (ex instanceof ISocialLoginService.SocialEx) {
                ISocialLoginService.SocialEx socialEx = (ISocialLoginService.SocialEx) ex;
                if (((ISocialLoginService.SocialEx) ex).getCode() == 998001) {
                    return Tasker.error(ShareExFactory.SHARE_THIRD_ERROR.create(socialEx, socialEx.getPluginCode(), socialEx.getPluginMessage()));
                } else {
                    return Tasker.error(ShareExFactory.SHARE_THIRD_CANCEL.create(
                            socialEx, socialEx.getPluginCode(), socialEx.getPluginMessage()));
                }
            }

            return Tasker.error(ex);
        }).toTask();
    }

    @Override
    public void onServiceUnload() {

    }
}
