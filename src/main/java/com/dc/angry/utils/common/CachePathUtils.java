package com.dc.angry.utils.common;

import android.content.ContentResolver;
import android.content.Context;

import java.io.File;

public class CachePathUtils {
    // Project (Company) Root
    public static final String DC_ROOT = "DCANGRY";

    // Sub Root
    private static final String DC_HOTFIX_ROOT = "Hotfix";            // 补丁文件缓存目录
    public static final String DC_LOG_ROOT = "Log";                    // 日志文件缓存目录
    public static final String DC_LOG_CACHE_ROOT = DC_LOG_ROOT +  File.separator + "Cache";                // 日志文件缓存目录
    private static final String DC_XCRASH_ROOT = "XCrash";             // 崩溃日志文件缓存目录
    private static final String DC_PICTURE_ROOT = "Picture";          // 图片缓存目录
    private static final String DC_DOWNLOAD_ROOT = "Download";         // 下载文件保存地址


    private CachePathUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static Context getContext() {
        return Utils.getApp();
    }

    /**
     * 应用内部的私有文件路径，用于数据库等产生的内部数据
     *
     * @return /data/user/0/package-name/files/
     */
    public static String getInternalFilePath() {
        return getContext().getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * 应用缓存文件缓存路径
     *
     * @param internalCacheRoot 内部缓存目录名
     */
    public static String getInternalCachePath(String internalCacheRoot) {
        return getContext().getCacheDir().getAbsolutePath() + File.separator + internalCacheRoot + File.separator;
    }

    /**
     * 外部缓存文件路径
     *
     * /mnt/sdcard/Android/data/package-name/cache/
     *
     * @return 外部缓存目录，不可用时返回空字符串
     */
    public static String getExternalCachePath() {
        if (SDCardUtils.isSDCardEnableByEnvironment() && PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            File externalCacheDir = getContext().getExternalCacheDir();
            if (externalCacheDir != null){
                return externalCacheDir.getAbsolutePath() + File.separator;
            }
        }
        return "";
    }

    /**
     * 公司根目录
     *
     * /mnt/sdcard/DCANGRY/
     *
     * @return DCANGRY file path
     */
    public static String getCompanyRoot() {
        String companyRoot = SDCardUtils.getSDCardPathByEnvironment() + DC_ROOT + File.separator;
        // 确保该路径存在
        new File(companyRoot).mkdirs();
        return companyRoot;
    }

    /**
     * 获取补丁文件缓存目录
     *
     * @return Hotfix path
     */
    public static String getHotfixDirPath() {
        return getCacheDirPath(DC_HOTFIX_ROOT);
    }

    /**
     * 补丁文件缓存路径
     *
     * @param subPath 文件相对路径+名字
     * @return Hotfix path + subPath
     */
    public static String getHotfixFilePath(String subPath) {
        return getHotfixDirPath() + subPath;
    }

    /**
     * 获取日志目录
     *
     * @return Log path
     */
    public static String getLogDirPath() {
        return getCacheDirPath(DC_LOG_ROOT);
    }

    /**
     * 获取日志缓存目录
     *
     * @return Log/Cache path
     */
    public static String getLogCacheDirPath() {
        return getCacheDirPath(DC_LOG_CACHE_ROOT);
    }

    /**
     * 获取崩溃日志存放目录
     *
     * @return XCrash path
     */
    public static String getCrashLogDirPath() {
        return getCacheDirPath(DC_XCRASH_ROOT);
    }

    /**
     * 图片缓存文件目录
     *
     * @return Picture path
     */
    public static String getPicCacheDirPath() {
        return getCacheDirPath(DC_PICTURE_ROOT);
    }

    /**
     * 图片缓存文件路径
     *
     * @return Picture path + fileName
     */
    public static String getPicCacheFilePath(String fileName) {
        return getPicCacheDirPath() + fileName;
    }

    /**
     * 获取下载目录
     *
     * @return Download path
     */
    public static String getDownloadDirPath() {
        return getCacheDirPath(DC_DOWNLOAD_ROOT);
    }

    /**
     * 返回子目录的缓存路径，没有外部存储写权限时使用内部目录。
     *
     * @param subDir 子目录名称
     * @return 磁盘中已存在的目录路径
     */
    private static String getCacheDirPath(String subDir) {
        return getCacheDirPath(subDir, !PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE"));
    }


    /**
     * 获取目录，同名文件会被删除后重建为目录
     *
     * @param subDir        子路径
     * @param useInternal   是否使用内部空间
     * @return              缓存路径
     */
    public static String getCacheDirPath(String subDir, boolean useInternal) {
        String cacheDir;
        if (useInternal) {
            cacheDir = getInternalCachePath(subDir);
        } else {
            String externalCachePath = getExternalCachePath();
            cacheDir = externalCachePath.isEmpty() ? getInternalCachePath(subDir) : externalCachePath + subDir + File.separator;
        }

        File parent = new File(cacheDir);

        if (parent.exists() && parent.isFile()) {
            parent.delete();
        }

        if (!parent.exists()) {
            parent.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 下载文件本地保存地址
     *
     * @param md5Name 生成的文件名
     * @return Net download file path
     */
    public static String getDownloadFilePath(String md5Name) {
        return getDownloadFilePath(md5Name, false);
    }

    /**
     * 下载文件本地保存地址
     *
     * @param md5Name   生成的文件名
     * @param isTemp    是否临时文件
     * @return          Net download file path
     */
    public static String getDownloadFilePath(String md5Name, boolean isTemp) {
        String nameToUse = (isTemp) ? md5Name+ ".temp" : md5Name;

        return getDownloadDirPath() + nameToUse;
    }

    /**
     * @param resourceRawId resource raw id
     * @return the file path from resource
     */
    public static String getUrlFromRes(int resourceRawId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + Utils.getApp().getPackageName() + "/" + resourceRawId;
    }
}
