/*
 * Saves an image stream into the shared Pictures collection through MediaStore, and shows styled
 * toasts. saveToAlbum inserts a row with insertImage, writes bytes through openOutputStream and
 * copyStream, then completes the row with finishInsert. On API 29 and above the row is inserted
 * pending with a relative path and un-pended afterwards. Older versions build an absolute file
 * path, avoid names already taken, then record the file size and send a media-scan broadcast.
 * Toast methods taking resource ids go through ShareLauncher.fetchStringResource, so their text is
 * read after the locale check and shown later on the main thread.
 */
package com.dc.plugin_s_dianchu.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.utils.common.UIUtils;
import com.dc.plugin_s_dianchu.R;
import com.dc.plugin_s_dianchu.ShareLauncher;
import com.dc.plugin_s_dianchu.core.FileHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageHelper {

    public static final String TAG = "ImageExt";

    /**
     * 该地址为系统 Pictures 文件夹在媒体库中的位置。
     */
    public static String ALBUM_DIR = Environment.DIRECTORY_PICTURES;

    /**
     * 保存image的流到相册
     *
     * @param fileName   添加到系统相册的文件
     * @param directory  文件存放的子目录
     * @param stream    源文件流
     * @param context    上下文 用来拿到 ContentResolver
     */
    public static void saveToAlbum(
            final InputStream stream,
            final Context context,
            final String fileName,
            final String directory
    ) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        FileHolder fileHolder = new FileHolder();
        // The stored name is "IMG_" plus the current milliseconds plus fileName, so "cat.png"
        // becomes IMG_<millis>cat.png; its extension still decides the MIME type.
        Uri insertUri = insertImage(
                resolver, "IMG_" + System.currentTimeMillis() + fileName, directory, fileHolder);
        // A null Uri, from a failed insert or an uncreatable directory, ends the save silently; no
        // exception reaches the caller.
        if (insertUri == null) {
            Log.w(TAG, "insert: error: uri == null");
            return;
        }
        OutputStream stream1 = openOutputStream(resolver, insertUri);
        // openOutputStream turns FileNotFoundException into null, which ends the save the same
        // quiet way.
        if (stream1 == null) {
            return;
        }
        boolean finished = false;
        try {
            if (stream != null) {
                copyStream(stream, stream1);
                // fileHolder holds a file only on the pre-29 path, where finishInsert reads its
                // length.
                finishInsert(insertUri, context, resolver, fileHolder.getFile());
                finished = true;
            }
        } finally {
            if (!finished) {
                try {
                    stream1.close();
                } finally {
                    resolver.delete(insertUri, null, null);
                }
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then flushes and closes both streams, so the
     * caller's input stream is closed here as well.
     */
    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024 * 8];
        int read;
        while ((read = inputStream.read(buffer)) >= 0) {
            outputStream.write(buffer, 0, read);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Returns the Uri of the new row, or null when the Pictures subdirectory cannot be created;
     * fills fileHolder only below API 29.
     */
    private static Uri insertImage(ContentResolver resolver, String fileName, String directory, FileHolder fileHolder) {
        ContentValues values = new ContentValues();
        String mimeType = getMimeType(fileName);
        if (!TextUtils.isEmpty(mimeType)) {
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        }
        // 保存的时间
        long timestamp = System.currentTimeMillis() / 1000;
        // Both date columns take seconds, which is why the timestamp was divided by 1000.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timestamp);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timestamp);
        Uri insertUri;
        // MediaStore picks the location from RELATIVE_PATH, such as Pictures/share for directory
        // "share", and IS_PENDING 1 hides the row until finishInsert sets it to 0.
        if (Build.VERSION.SDK_INT >= 29) {
            String relativePath;
            if (!TextUtils.isEmpty(directory)) {
                relativePath = ALBUM_DIR + File.separator + directory;
            } else {
                relativePath = ALBUM_DIR;
            }
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
            insertUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            // Below API 29 the absolute path is built here and stored in the DATA column, so the
            // directory has to exist first.
            File picturesDirectory =
                    Environment.getExternalStoragePublicDirectory(ALBUM_DIR);
            if (!TextUtils.isEmpty(directory)) {
                picturesDirectory = new File(picturesDirectory, directory);
            }
            if (!picturesDirectory.exists()) {
                if (!picturesDirectory.mkdirs()) {
                    // 创建 Pictures 目录失败
                    Log.e(TAG, "save: error: can't create Pictures directory");
                    return null;
                }
            }
            File imageFile = new File(picturesDirectory, fileName);
            String displayName = imageFile.getName();
            String nameWithoutExtra;
            String extra;
            // Splits at the last dot: "IMG_5cat.png" gives base "IMG_5cat" and extension "png".
            int index = displayName.lastIndexOf(".");
            if (index == -1) {
                nameWithoutExtra = displayName;
                extra = displayName;
            } else {
                nameWithoutExtra = displayName.substring(0, index);
                extra = displayName.substring(index + 1);
            }
            // Tries numbered names until one is free: if IMG_5cat.png is taken, IMG_5cat1.png is
            // tried next, then IMG_5cat2.png and so on.
            Uri existsUri = queryImageUri(resolver, imageFile.getAbsolutePath());
            int count = 1;
            while (existsUri != null) {
                fileName = nameWithoutExtra + count + (index == -1 ? "" : "." + extra);
                imageFile = new File(picturesDirectory, fileName);
                existsUri = queryImageUri(resolver, imageFile.getAbsolutePath());
                count++;
            }
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFile.getName());
            String saveFilePath = imageFile.getAbsolutePath();
            Log.v(TAG, "save file: " + saveFilePath);
            values.put(MediaStore.Images.ImageColumns.DATA, saveFilePath);
            // Kept so finishInsert can write the file size once the bytes are on disk.
            fileHolder.setFile(imageFile);
            insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        return resolver.insert(insertUri, values);
    }

    /**
     * A path counts as taken when a readable file exists there, returned as a file Uri, or when a
     * MediaStore row has that DATA value, returned as a content Uri; on API 29 and above it always
     * returns null.
     */
    private static Uri queryImageUri(ContentResolver resolver, String imagePath) {
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }

        File targetFile = new File(imagePath);
        if (targetFile.canRead() && targetFile.exists()) {
            Log.v(TAG, "query: path: " + imagePath + " exists");
            return Uri.fromFile(new File(imagePath));
        } else {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = resolver.query(
                    queryUri,
                    new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                    MediaStore.MediaColumns.DATA + " == ?",
                    new String[] {imagePath},
                    null
            );
            if (cursor == null) {
                return null;
            }
            Uri existsUri = null;
            // If several rows match, the Uri of the last one is kept.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                );
                existsUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                Log.v(TAG, "query: path: " + imagePath + " exists uri: " + existsUri);
            }
            cursor.close();
            return existsUri;
        }
    }

    /**
     * Recognizes only these four extensions, ignoring case; anything else, including ".jpeg",
     * yields an empty string and insertImage then leaves MIME_TYPE unset.
     */
    private static String getMimeType(String fileName) {
        String mimeType;
        String lowerCase = fileName.toLowerCase(java.util.Locale.ROOT);
        if (lowerCase.endsWith(".png")) {
            mimeType = "image/png";
        } else if (lowerCase.endsWith(".jpg")) {
            mimeType = "image/jpeg";
        } else if (lowerCase.endsWith(".webp")) {
            mimeType = "image/webp";
        } else if (lowerCase.endsWith(".gif")) {
            mimeType = "image/gif";
        } else {
            mimeType = "";
        }
        return mimeType;
    }

    /**
     * Below API 29 it updates SIZE from the written file, skipped when file is null, and
     * broadcasts a media-scanner request for the content Uri; on API 29 and above clearing
     * IS_PENDING is the only step.
     */
    private static void finishInsert(Uri insertUri, Context context, ContentResolver resolver, File file) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT < 29) {
            if (file != null) {
                // 获取文件的大小并保存到 MediaStore中
                values.put(MediaStore.MediaColumns.SIZE, file.length());
            }
            resolver.update(insertUri, values, null, null);
            // 通知系统相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));

        } else {
            // Android Q添加了IS_PENDING状态，为0时其他应用可见，
            // 这里将IS_PENDING设置为0，代表这次插入完成了，
            // 对别人可见了
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
            resolver.update(insertUri, values, null, null);
        }
    }

    /**
     * Returns null instead of throwing when the Uri cannot be opened, so saveToAlbum can stop
     * without an exception.
     */
    private static OutputStream openOutputStream(ContentResolver resolver, Uri uri) {
        try {
            return resolver.openOutputStream(uri);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "save: open stream error: " + e.getMessage());
            return null;
        }
    }

    /**
     * The text is resolved after ShareLauncher's locale check, so the toast appears on the main
     * thread after this method returns; the call also replaces ShareLauncher's stored activity and
     * hands it the engine language.
     */
    public static void showToastById(int toastText, Activity activity) {
        ShareLauncher.getInstance().setLanguage(ServiceFinderProxy.findService(IPackageInnerService.class).getEngineLanguage());
        ShareLauncher.getInstance().fetchStringResource(activity, toastText, (string) -> {
            showToastOnActivity(activity, string);
        });
    }

    private static void showToastOnActivity(Activity activity, String string) {
        showCustomToast(string, "", activity);
    }

    /**
     * Shows the given text at once, with no second line and no locale check.
     */
    public static void showToastMessage(String toastText, Context context) {
       showCustomToast(toastText, "", context);
    }

    /**
     * The resolved title becomes the main line and msg the second line, which is hidden when msg
     * is empty.
     */
    public static void showTitledToastById(int titleId, String msg, Activity activity) {
        ShareLauncher.getInstance().fetchStringResource(activity, titleId, (title) ->
                showTitledToast(msg, activity, title));
    }

    /**
     * Swaps the arguments: titleText is passed as showCustomToast's main text and toastText as its
     * second line.
     */
    private static void showTitledToast(String toastText, Activity context, String titleText) {
        showCustomToast(titleText, toastText, context);
    }

    /**
     * The orientation recorded by the last ShareLauncher.share call decides placement: landscape
     * centers the toast, otherwise it sits at the bottom offset by
     * UIUtils.getUIUtils().getWidth(200).
     */
    public static void showCustomToast(String toastText, String titleText, Context context) {
        try {
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            if (ShareLauncher.getInstance().getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setGravity(Gravity.BOTTOM, 0, UIUtils.getUIUtils().getWidth(200));
            }
            View mContentView = View.inflate(context, R.layout.s_toast_view, null);
            TextView tv1 = (TextView) mContentView.findViewById(R.id.s_view_toast);
            View view = mContentView.findViewById(R.id.s_view_toast_content);
            TextView tv2 = (TextView) mContentView.findViewById(R.id.s_view_toast1);
            tv1.setText(toastText);
            tv2.setText(titleText);
            // The second line shows only when titleText is non-empty, so plain toasts display a
            // single line.
            if (!TextUtils.isEmpty(titleText)) {
                tv2.setVisibility(View.VISIBLE);
            } else {
                tv2.setVisibility(View.GONE);
            }
            tv1.setTextColor(context.getResources().getColor(R.color.white));
            tv2.setTextColor(context.getResources().getColor(R.color.white));
            tv1.setGravity(Gravity.CENTER);
            tv2.setGravity(Gravity.CENTER);
            tv1.setBackgroundResource(R.drawable.s_bg_btn_434343);
            tv2.setBackgroundResource(R.drawable.s_bg_btn_434343);
            view.setBackgroundResource(R.drawable.s_bg_btn_434343);
            toast.setView(mContentView);
            toast.show();
        } catch (Exception e) {
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
        }

    }
}
