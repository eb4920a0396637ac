/*
 * Reads a JSON file left under app_data in the app's data directory and offers it two ways.
 * migrateBasicInfo returns the file's JSON text, and migrateCache copies its "language" value into
 * the engineLanguage preference. Both run readLegacyJson inside a Tasker chain, so its
 * MigrateDataException throws happen within that chain. mAndroidService must be injected before
 * either task runs, because the file path is built from the application's data directory.
 */
package com.dc.angry.inner.service.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.helper.IMigrateDataHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.sp.PreferManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 迁移老 SDK 留下的数据（app_data/longe9.json）
 */
@ServiceProvider(IMigrateDataHelper.class)
public class MigrateDataHelper implements IMigrateDataHelper {

    private static final String KEY_ENGINE_LANGUAGE = "engineLanguage";

    /**
     * Package-private so that the provider class in this package can assign it; readLegacyJson
     * reads it on every call.
     */
    IAndroidService mAndroidService;

    /**
     * 读出老 SDK 的基础信息；没有老数据时为空串
     */
    @Override
    public ITask<String> migrateBasicInfo() {
        return Tasker.just(this::readLegacyJson).toTask();
    }

    /**
     * 把老 SDK 记下的语言迁到引擎语言（引擎语言已设过时不动），返回迁移的条数
     */
    @Override
    public ITask<Integer> migrateCache(String appKey, boolean value) {
        return Tasker.just(this::readLegacyJson).map(json -> {
            if (TextUtils.isEmpty(json)) {
                return 0;
            }
            String language = JSON.parseObject(json).getString("language");
            // Returns 0 when the file has no language, or when engineLanguage already holds a
            // non-empty value, so an engine language that is already set is never overwritten.
            if (TextUtils.isEmpty(language) || !TextUtils.isEmpty(PreferManager.get(KEY_ENGINE_LANGUAGE, ""))) {
                return 0;
            }
            PreferManager.set(KEY_ENGINE_LANGUAGE, language);
            return 1;
        }).toTask();
    }

    private String readLegacyJson() {
        File file = new File(mAndroidService.getApplication().getApplicationInfo().dataDir + File.separator + "app_data", "longe9.json");
        if (!file.exists()) {
            return "";
        }
        String content;
        try {
            content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw MigrateDataException.jsonIOFailed(e);
        }
        try {
            JSONObject json = JSON.parseObject(content);
            // Parsing and then serializing again yields normalized JSON text rather than the raw
            // file contents; a null parse result becomes an empty string, the same as a missing
            // file.
            return json == null ? "" : json.toJSONString();
        } catch (Throwable t) {
            throw MigrateDataException.jsonDecryptFailed(t);
        }
    }
}
