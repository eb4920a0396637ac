/*
 * Shows a share picker through ShareLauncher and turns the user's choice into an ITask<String>.
 * share reads the screen orientation up front, then builds a task whose body resets the per-run
 * fields and opens the picker with the channel list from getShareList. When a channel is picked,
 * onShareTypeSelected maps the picker id to a service key and a scene, finds that IShareService
 * and runs it, storing the outcome in mShareSuccessType or mThrowable. The outer task is settled
 * only when onCancel fires, and it reads those fields. The three service fields are set by the
 * provider's binders and must be set before share is called.
 */
package com.dc.plugin_s_dianchu.core;

import android.text.TextUtils;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDCShareService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.base.task.api.IDisposable;
import com.dc.plugin_s_dianchu.R;
import com.dc.plugin_s_dianchu.ShareLauncher;
import com.dc.plugin_s_dianchu.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

@ServiceProvider(IDCShareService.class)
public class DCShareService implements IDCShareService {

    /**
     * Set by the provider binder; supplies the current Activity for the picker and for every
     * toast.
     */
    public IAndroidService mAndroidService;
    /**
     * Cached channel list, filled once from the package service; later calls reuse and edit this
     * same instance.
     */
    private List<String> shareList;
    public IDeviceService mDeviceService;

    /**
     * True once any picker item has been tapped in the current run, which lets onCancel report "0"
     * instead of a cancel error.
     */
    private boolean isClickedItem;
    /**
     * Result of the last successful channel share, kept until onCancel delivers it and resets it
     * to "".
     */
    private String mShareSuccessType;
    /**
     * Last stored share error; onCancel delivers it before it checks whether an item was clicked.
     */
    private Throwable mThrowable;

    public IPackageInnerService innerService;

    @Override
    public ITask<String> share(IShareService.ShareInfo shareInfo) {
        // Read before the task is built, so a -404 result throws straight out of share instead of
        // failing the returned task.
        int orientation = innerService.getScreenOrientation();
        if (orientation == -404) {
            throw new IllegalArgumentException("get screen orientation failed");
        }

        return Tasker.empty()
                .<String>hookMap((t, ctx) -> {
                    // Reset on each run so a previous run's click or error cannot settle this one;
                    // mShareSuccessType is instead cleared when onCancel consumes it.
                    isClickedItem = false;
                    mThrowable = null;
                    ShareLauncher.getInstance().share(
                            mAndroidService.getActivity(),
                            getShareList(shareInfo.shareType),
                            shareInfo.shareData,
                            innerService.getEngineLanguage(),
                            orientation,
                            new ShareCallback() {
                                @Override
                                public void onShareTypeSelected(String type) {
                                    // Set before the download check, so tapping download and then
                                    // closing settles the task with "0": there is no success type
                                    // and no error, but isClickedItem is true.
                                    isClickedItem = true;
                                    if ("download".equals(type)) {
                                        return;
                                    }

                                    // Each secondary picker id folds into its base service key
                                    // with shareScene 1, and the base id gets 0; for example
                                    // "qq_zone" becomes key "qq" with scene 1. Ids not listed keep
                                    // their type and the caller's shareScene.
                                    if ("weixin_friend".equals(type)) {
                                        type = "weixin";
                                        shareInfo.shareScene = 1;
                                    } else if ("weixin".equals(type)) {
                                        shareInfo.shareScene = 0;
                                    } else if ("qq".equals(type)) {
                                        shareInfo.shareScene = 0;
                                    } else if ("qq_zone".equals(type)) {
                                        type = "qq";
                                        shareInfo.shareScene = 1;
                                    }else if("tencent_weixin".equals(type)){
                                        shareInfo.shareScene = 0;
                                    }else if("yyb_weixin_friend".equals(type)){
                                        type = "tencent_weixin";
                                        shareInfo.shareScene = 1;
                                    }else if("tencent_qq".equals(type)){
                                        shareInfo.shareScene = 0;
                                    }else if("yyb_qq_zone".equals(type)){
                                        type = "tencent_qq";
                                        shareInfo.shareScene = 1;
                                    }

                                    // The folded key selects which IShareService registration
                                    // runs.
                                    IShareService iShareService = ServiceFinderProxy.findService(IShareService.class, type);
                                    // A missing service only shows a toast; isClickedItem is
                                    // already true, so closing afterwards yields "0".
                                    if (iShareService == null) {
                                        ImageHelper.showToastMessage( "The social login does not exist", mAndroidService.getActivity());
                                        return;
                                    }

                                    isClickedItem = true;
                                    // The channel's result is only recorded here; ctx is completed
                                    // later, from onCancel.
                                    iShareService.share(shareInfo).await(new IAwait<String>() {
                                        @Override
                                        public void onSuccess(String shareType) {
                                            recordSuccessType(shareType);
                                        }

                                        public void recordSuccessType(String shareType) {
                                            mShareSuccessType = shareType;
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (e instanceof IShareService.ShareEx) {
                                                IShareService.ShareEx shareEx = (IShareService.ShareEx) e;
                                                int code = shareEx.getCode();
                                                // A null plugin code counts as 0, so each branch can
                                                // test both codes with plain int comparisons.
                                                int pCode = shareEx.getPluginCode() == null ? 0 : shareEx.getPluginCode();
                                                if (pCode == 812006 || code == 812006) {
                                                    ImageHelper.showToastById(R.string.share_sdk_app_not_install, mAndroidService.getActivity());
                                                } else if (pCode == 812001 || pCode == 907003 || code == 812001 || code == 907003) {
                                                    // these errors are not kept for onCancel
                                                    return;
                                                } else if (code == 812002 || pCode == 812002) {
                                                    // Returns before the error is stored, like the
                                                    // branch above, so onCancel falls through to the
                                                    // clicked-item check and reports "0".
                                                    ImageHelper.showToastById(R.string.share_sdk_file_not_find, mAndroidService.getActivity());
                                                    return;
                                                } else {
                                                    // Other ShareEx failures get a titled toast whose
                                                    // detail is the code plus the plugin code when one
                                                    // exists: code 5 with plugin code 7 gives "(5-7)",
                                                    // and code 5 alone gives "(5)".
                                                    StringBuilder info = new StringBuilder();
                                                    info.append("(").append(shareEx.getCode());
                                                    if (shareEx.getPluginCode() != null) {
                                                        info.append("-").append(shareEx.getPluginCode());
                                                    }
                                                    info.append(")");

                                                    ImageHelper.showTitledToastById(R.string.share_sdk_share_failed, info.toString(), mAndroidService.getActivity());
                                                }
                                            }

                                            // Reached for non-ShareEx errors (no toast), for the
                                            // app-not-installed case and for the generic failure
                                            // case; onCancel later passes the error to the task.
                                            mThrowable = e;
                                        }

                                        @Override
                                        public void onSubscribe(IDisposable d) {

                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {
                                    // onCancel settles the task in priority order: a recorded
                                    // success type, then a stored error, then "0" if an item was
                                    // tapped, and otherwise the SHARE_THIRD_CANCEL error.
                                    if (!TextUtils.isEmpty(mShareSuccessType)) {
                                        ctx.onSuccess(mShareSuccessType);
                                        // Cleared to "" so the isEmpty test on the next run's
                                        // cancel finds nothing left over.
                                        mShareSuccessType = "";
                                        return;
                                    }

                                    if (mThrowable != null) {
                                        ctx.onError(mThrowable);
                                        // Cleared so the error is delivered only once.
                                        mThrowable = null;
                                        return;
                                    }
                                    if (isClickedItem) {
                                        ctx.onSuccess("0");
                                        return;
                                    }
                                    mShareSuccessType = "";
                                    ctx.onError(IShareService.ShareExFactory.SHARE_THIRD_CANCEL.create());
                                }

                                @Override
                                public void onPermissionRequest(List<String> permissions, PermissionCallback callback) {
                                    // Adapts the dialog's PermissionCallback to the device
                                    // service's grant result.
                                    mDeviceService.requestPermission(permissions, callback::isGranted);
                                }
                            }
                    );
                })
                .toTask();
    }

    /**
     * Returns the cached list and rebuilds it from the registered "ShareService" providers only
     * while it is still empty. Once it is filled, later calls only drop and re-add "download", so
     * "download" sits at the end exactly when shareType is "image". Example: providers
     * ["weixin","qq"] with "image" give ["weixin","qq","weixin_friend","qq_zone","download"]; a
     * later "text" call removes "download" from that same list.
     */
    private List<String> getShareList(String shareType) {
        if (shareList == null) {
            shareList = new ArrayList<>();
        }

        // A non-empty list means an earlier call already filled it from the providers.
        if (shareList.size() > 0) {
            shareList.remove("download");

            if ("image".equals(shareType)) {
                shareList.add("download");
            }
            return shareList;
        }


        IPackageService packageService = ServiceFinderProxy.findService(IPackageService.class);
        // With no package service or no providers, the empty list is returned and the next call
        // tries again.
        if (packageService == null) {
            return shareList;
        }
        List<String> serviceProviders = packageService.getServiceProviders("ShareService");
        if (serviceProviders == null || serviceProviders.size() == 0) {
            return shareList;
        }
        shareList.clear();
        shareList.addAll(serviceProviders);

        // Adds the secondary picker id for each base channel present; onShareTypeSelected folds
        // these ids back to their base key.
        if (shareList.contains("weixin")) {
            shareList.add("weixin_friend");
        }
        if (shareList.contains("qq")) {
            shareList.add("qq_zone");
        }

        if (shareList.contains("tencent_weixin")) {
            shareList.add("yyb_weixin_friend");
        }
        if (shareList.contains("tencent_qq")) {
            shareList.add("yyb_qq_zone");
        }


        if ("image".equals(shareType)) {
            shareList.add("download");
        }
        return shareList;
    }
}
