/*
 * Downloads a file for an ad placement by trying a sequence of base URLs in turn until one
 * succeeds. download checks that a base URL remains and starts a new thread running handle, which
 * takes the next URL, joins it with the placement path and fetches it through downloadVideo. Any
 * failure re-enters download with the same iterator, so the caller's listener gets either one
 * onSuccess or one onError after every base URL has failed. Listener callbacks therefore run on
 * background threads.
 */
package com.dc.angry.lib_ad_dc.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

public class Downloader {
    public interface DownloadListener {
        void onSuccess();
        void onError(Exception e);
    }

    /**
     * Streams the response into saveFile plus "temp" and renames it into place only once complete,
     * so a broken transfer never leaves a partial file at saveFile. Every failure, including a
     * failed rename, goes to onError rather than being thrown.
     */
    private static void downloadVideo(URL downloadUrl, File saveFile, int maxWaitSpace, DownloadListener listener) {
        File tmpSave = new File(saveFile + "temp");
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) downloadUrl.openConnection();
            // maxWaitSpace is in seconds: 10 gives 10000 ms for the connect and for each read.
            con.setConnectTimeout(maxWaitSpace * 1000);
            con.setReadTimeout(maxWaitSpace * 1000);
            con.connect();
            // Any code other than 200, such as 204 or 404, counts as failure and lands in the
            // catch below.
            if(con.getResponseCode() != 200) {
                throw new Exception("address not available");
            }

            try(InputStream is = new BufferedInputStream(con.getInputStream(), 8 * 1024)) {
                try (OutputStream os = new FileOutputStream(tmpSave)) {
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = is.read(data)) != -1) {
                        os.write(data, 0, count);
                    }
                    os.flush();
                }
            }
            if(tmpSave.renameTo(saveFile)) {
                listener.onSuccess();
            } else {
                listener.onError(new Exception("file already exist, path:" + saveFile.getAbsolutePath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e);
        } finally {
            if(con != null){
                con.disconnect();
            }
        }
    }

    private static void handle(Context context, Iterator<String> baseUrls, String placementId, File savePath,
                               int maxWaitSpace, DownloadListener listener) {
        // download has already checked hasNext, so next does not run past the end here.
        String baseUrl = baseUrls.next();
        try {
            URL downloadUrl;
            boolean baseHasLash = baseUrl.endsWith("/");
            boolean placementHasLash = placementId.startsWith("/");
            // join base and path with exactly one slash
            if(baseHasLash && placementHasLash) {
                downloadUrl = new URL(baseUrl + placementId.substring(1));
            } else if((!baseHasLash) && (!placementHasLash)){
                downloadUrl = new URL(baseUrl + "/" + placementId);
            } else {
                downloadUrl = new URL(baseUrl + placementId);
            }

            // Only success is forwarded directly; an error moves on to the next base URL through
            // download, which starts another thread.
            downloadVideo(downloadUrl, savePath, maxWaitSpace, new DownloadListener() {
                @Override
                public void onSuccess() {
                    listener.onSuccess();
                }

                @Override
                public void onError(Exception e) {
                    download(context, baseUrls, placementId, savePath, maxWaitSpace, listener);
                }
            });
        } catch (MalformedURLException e) {
            // A malformed joined URL skips straight to the next base URL.
            download(context, baseUrls, placementId, savePath, maxWaitSpace, listener);
        }
    }

    /**
     * download video file
     * @param savePath save file path
     * @param maxWaitSpace 超时时间（秒）
     * @param listener 下载监听
     */
    public static void download(Context context, Iterator<String> baseUrls, String placementId,
                                File savePath, int maxWaitSpace, DownloadListener listener) {
        // Hit on a first call with an empty iterator or after the last base URL failed; onError
        // then runs on whichever thread called download.
        if(!baseUrls.hasNext()) {
            listener.onError(new Exception("download file fail"));
            return;
        }

        // Each attempt runs on its own new thread, so download returns at once.
        new Thread(() -> handle(context, baseUrls, placementId, savePath, maxWaitSpace, listener)).start();
    }
}
