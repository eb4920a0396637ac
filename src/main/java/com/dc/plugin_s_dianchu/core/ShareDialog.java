/*
 * Presents a share-channel picker as a Dialog holding a horizontal RecyclerView. Channel ids,
 * icons and labels come from index-aligned resources and are filtered down to the ids passed in.
 * Tapping a row reports its id through ShareCallback, and the close button and the back key report
 * onCancel. The save button and the "download" row copy the image at filePath into the album,
 * asking for storage permission through the callback below Android Q. onCreate finds the views in
 * initView before initEvent and initData use them.
 */
package com.dc.plugin_s_dianchu.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.utils.common.UIUtils;
import com.dc.plugin_s_dianchu.R;
import com.dc.plugin_s_dianchu.utils.ImageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    protected Activity mActivity;
    private List<String> shareTypes;
    /**
     * The rows actually shown; loadShareItems appends to this list, and show clears and rebuilds
     * it on each re-show.
     */
    private final List<ShareItem> items = new ArrayList<>();
    private ShareCallback callback;
    private RecyclerView recyclerView;
    private ImageView closeView;
    private boolean centered;
    /**
     * Index-aligned with R.array.share_list and R.array.share_list_name, and its length bounds the
     * loading loop, so reordering any one of the three breaks the icon-id-label pairing.
     */
    private final int[] iconResIds = new int[]{
            R.mipmap.s_icon_download,
            R.mipmap.s_icon_weixin,
            R.mipmap.s_icon_friend,
            R.mipmap.s_icon_weixin,
            R.mipmap.s_icon_friend,
            R.mipmap.s_icon_qq,
            R.mipmap.s_icon_qq_zone,
            R.mipmap.s_icon_qq,
            R.mipmap.s_icon_qq_zone,
            R.mipmap.s_icon_dingding,
            R.mipmap.s_icon_weibo,
            R.mipmap.s_icon_facebook,
            R.mipmap.s_icon_twitter,
            R.mipmap.s_icon_vk,
            R.mipmap.s_icon_whatsapp,
            R.mipmap.s_icon_line,
            R.mipmap.s_icon_kakatalk
    };

    private Window window;
    private String filePath;
    private ImageView saveView;
    /**
     * False until the first show; the first list is built by onCreate, and each later show
     * rebuilds it.
     */
    private boolean hasShown;

    public ShareDialog(Activity ctx, final List<String> shareLists, String path, int dialogType, ShareCallback callback) {
        super(ctx, R.style.S_Dialog);
        mActivity = ctx;
        // A null list becomes empty, so loadShareItems then adds no rows.
        if (shareLists != null) {
            this.shareTypes = shareLists;
        } else {
            shareTypes = new ArrayList<>();
        }
        this.callback = callback;
        // 2 means landscape: show the dialog centered
        if (dialogType == 2) {
            centered = true;
        }
        filePath = path;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes to the host Activity as well.
        if (mActivity != null) {
            mActivity.onWindowFocusChanged(hasFocus);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_dialog_share);
        // Outside touches do not close the dialog, so onCancel comes only from the close button or
        // the back key.
        setCanceledOnTouchOutside(false);
        window = getWindow();
        if (window != null) {
            setupWindow();
        }

        initView();
        initEvent();
        initData();
    }

    private void setupWindow() {
        // Clears the not-focusable flags so the dialog window can take focus and input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(centered ? Gravity.CENTER : Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.mipmap.s_dialog_bg);
        window.setWindowAnimations(R.style.popwin_anim_style);
        // Both dimensions pass through UIUtils getWidth, using 750 for the width and 402 for the
        // height.
        window.setLayout(UIUtils.getUIUtils().getWidth(750),UIUtils.getUIUtils().getWidth(402));
    }

    protected void initEvent() {
        closeView.setOnClickListener(this::onCloseClick);
        saveView.setOnClickListener(this::onSaveClick);
    }

    private void onCloseClick(View v) {
        if (callback != null) {
            // The callback is told first, then the dialog is dismissed.
            callback.onCancel();
        }
        this.dismiss();
    }

    private void onSaveClick(View v) {
        saveImage();
    }

    private void saveImage() {
        try {
            String suffix = ".png";
            File sampleFile = new File(filePath);
            // A missing file shows the file-not-found toast and nothing is saved.
            if (!sampleFile.exists()) {
                ImageHelper.showToastById(R.string.share_sdk_file_not_find, mActivity);
                return;
            }
            String fileName = sampleFile.getName();
            if (!filePath.endsWith(".png")) {
                if (filePath.endsWith(".jpg")) {
                    suffix = ".jpg";
                } else if (filePath.endsWith(".gif")) {
                    suffix = ".gif";
                } else if (filePath.endsWith(".webp")) {
                    suffix = ".webp";
                } else {
                    // Any other ending passes the whole file name as the suffix, so "/sd/a.jpeg"
                    // gives "a.jpeg". The checks are case-sensitive, so ".PNG" also lands here.
                    suffix = fileName;
                }
            }
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            try {
                InputStream is = new FileInputStream(sampleFile);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String finalSuffix = suffix;
                    // Below Android Q the stream is opened now and handed to the permission
                    // callback, which saves it or, on denial, closes it.
                    callback.onPermissionRequest(permissions, isGranted -> saveStreamToAlbum(is, finalSuffix, isGranted));
                } else {
                    // On Android Q and later the album save runs without a permission request.
                    ImageHelper.saveToAlbum(is, mActivity, suffix, "Dianchu");
                    ImageHelper.showToastById(R.string.share_sdk_save_success, mActivity);
                }
            } catch (Exception e) {
                // If opening the stream, or the Android Q save, throws, control lands here on any
                // version, and the save is retried from the File after a permission request.
                String finalSuffix1 = suffix;
                callback.onPermissionRequest(permissions, isGranted -> saveFileToAlbum(sampleFile, finalSuffix1, isGranted));
            }
        } catch (Exception e) {
            // Reached when setup throws outside the inner try; for example, a null filePath makes
            // new File throw NullPointerException.
            ImageHelper.showToastById(R.string.share_sdk_save_failed, mActivity);
        }
    }

    private void saveStreamToAlbum(InputStream is, String suffix, boolean isGranted) {
        if (isGranted) {
            try {
                ImageHelper.saveToAlbum(is, mActivity, suffix, "Dianchu");
                ImageHelper.showToastById(R.string.share_sdk_save_success, mActivity);
            } catch (IOException e) {
                ImageHelper.showToastById(R.string.share_sdk_save_failed, mActivity);
            }
        } else {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            ImageHelper.showToastById(R.string.share_sdk_save_failed, mActivity);
        }
    }

    private void saveFileToAlbum(File sampleFile, String suffix, boolean isGranted) {
        if (isGranted) {
            try {
                // Opens a fresh stream from the file, since the earlier attempt failed.
                ImageHelper.saveToAlbum(new FileInputStream(sampleFile), mActivity, suffix, "Dianchu");
                ImageHelper.showToastById( R.string.share_sdk_save_success, mActivity);
            } catch (IOException e) {
                ImageHelper.showToastById(R.string.share_sdk_save_failed, mActivity);
            }
        } else {
            ImageHelper.showToastById( R.string.share_sdk_save_failed, mActivity);
        }
    }

    protected void initData() {
        loadShareItems();
        LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(new RecyclerView.Adapter<ShareViewHolder>() {

            @Override
            public void onBindViewHolder(ShareViewHolder holder, int position) {
                // position is the one captured at bind time, and the click handler below reads
                // items at that same index.
                holder.icon.setImageResource(items.get(position).iconRes);
                holder.label.setText(items.get(position).label);
                // A new 500 ms debounced listener is made per bind, but every instance shares the
                // static timestamp, so taps on different rows also debounce each other.
                holder.itemView.setOnClickListener(new DebouncedClickListener(500) {
                    @Override
                    public void onViewClick(View v) {
                        String shareType = items.get(position).shareType;
                        if (callback != null) {
                            // The callback is told first, so a "download" tap both reports the
                            // selection and then saves the image.
                            callback.onShareTypeSelected(shareType);
                        }
                        if ("download".equals(shareType)) {
                            saveImage();
                        }
                    }
                });
            }

            @Override
            public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_share, parent, false);
                return new ShareViewHolder(view);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    private void loadShareItems() {
        // This local array shadows the field, which is why the field is written as this.items.
        final String[] items = mActivity.getResources().getStringArray(R.array.share_list);
        String[] itemNames = mActivity.getResources().getStringArray(R.array.share_list_name);
        ShareItem item;
        // Rows follow the resource array's order, not shareTypes: ["qq","weixin"] still shows
        // weixin before qq if the array lists it first. An index missing from a shorter array
        // throws, and that entry is skipped.
        for (int i = 0; i < iconResIds.length; i++) {
            try {
                if (shareTypes.contains(items[i])) {
                    item = new ShareItem(items[i], iconResIds[i], itemNames[i]);
                    this.items.add(item);
                }
            } catch (Exception ignored) {
            }
        }
    }

    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.s_dialog_recycle_view);
        closeView = (ImageView) findViewById(R.id.s_dialog_close_iv);
        saveView = (ImageView) findViewById(R.id.s_dialog_share_save);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void show() {
        super.show();
        // Rebuilds the rows only if onCreate has already set up the RecyclerView and its adapter.
        if (hasShown) {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                items.clear();
                loadShareItems();
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        hasShown = true;
    }

    @Override
    public void hide() {
        super.hide();
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        public ShareViewHolder(View itemView) {
            super(itemView);
            // These lookups are scoped to the row view inflated from item_dialog_share, so the ids
            // may repeat ones used in the dialog layout.
            icon = (ImageView) itemView.findViewById(R.id.s_dialog_share_save);
            label = (TextView) itemView.findViewById(R.id.s_dialog_share_save_tv);
        }
    }
}
