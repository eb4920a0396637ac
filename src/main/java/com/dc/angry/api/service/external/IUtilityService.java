/*
 * Declares device helpers: opening settings or URLs with Boolean callbacks, reading assets as text
 * or bytes, installing an APK, hashing and copying files, and providing notification extras.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.arch.action.Action2;
import com.dc.angry.base.task.ITask;

import java.io.IOException;

/**
 * 该模块用于提供各种实用的工具
 */
public interface IUtilityService {

    void gotoAppSettingsView(Action1<Boolean> callback);

    void gotoURL(String url, Action1<Boolean> callback);

    String loadAssetsString(String fileName) throws IOException;

    byte[] loadAssetsByteArray(String fileName) throws IOException;

    void installAPK(String fileAbsolutePath);

    ITask<String> getFileMd5(String filePath);

    /**
     * The result arrives through the callback as a Boolean and a String, not as a return value.
     */
    void copyFileTo(String sourceFilePath, String targetFilePath, Action2<Boolean, String> callback);

    /**
     * 提供通知栏消息的额外数据
     */
    void getNotification();
}
