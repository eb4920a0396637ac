/*
 * Loads a JSON config once, in the constructor. It reads the app asset, or the file named by the
 * system property dc.config when that is set. Each ${name} placeholder is replaced by the system
 * property of that name before parsing. Field order is kept, so module names come back in file
 * order. When the source cannot be read, the config is an empty object, so every query returns an
 * empty set or null.
 */
package com.dc.angry.dispatcher.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dc.angry.base.config.IConfigManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取应用配置 assets/dc_config.json：
 * "modules" 为要加载的模块（按顺序），值为 null（保留全部外部服务）或保留的外部服务接口名；
 * 其余各键为各模块的配置段。
 */
public class AndroidConfigManager implements IConfigManager {
    public static final String CONFIG_FILE = "dc_config.json";
    private static final String KEY_MODULES = "modules";

    private final JSONObject config;

    public AndroidConfigManager(Context context) {
        JSONObject json;
        // System property dc.config: a config file read instead of the asset (tests)
        String file = System.getProperty("dc.config", "");
        try (InputStream in = file.isEmpty() ? context.getAssets().open(CONFIG_FILE) : new FileInputStream(file)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // ${name} stands for the system property name (the addresses of the stand-in servers)
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{([^}]+)}").matcher(text);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String v = System.getProperty(m.group(1));
                // A missing property leaves the placeholder text as it was. quoteReplacement makes
                // any $ or backslash in the value literal, so it is not read as a group reference.
                m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(v != null ? v : m.group()));
            }
            m.appendTail(sb);
            json = JSON.parseObject(sb.toString(), Feature.OrderedField);
        } catch (IOException e) {
            json = new JSONObject();
        }
        config = json;
    }

    @Override
    public Set<String> getConfigModuleNames() {
        JSONObject modules = config.getJSONObject(KEY_MODULES);
        // Returns a new set each call, so callers may change it.
        return modules == null ? new LinkedHashSet<>() : new LinkedHashSet<>(modules.keySet());
    }

    @Override
    public List<String> getModuleExternalServices(String module) {
        JSONObject modules = config.getJSONObject(KEY_MODULES);
        JSONArray services = modules == null ? null : modules.getJSONArray(module);
        // Null when there is no modules object or the module has no array; per the interface, null
        // means all external services are kept.
        return services == null ? null : services.toJavaList(String.class);
    }

    @Override
    public <T> T read(String section, Class<T> cls) {
        Object value = section == null || section.isEmpty() ? null : config.get(section);
        // Binds the section to cls by writing it back to a JSON string and parsing that. A null or
        // empty section name gives null.
        return value == null ? null : JSON.parseObject(JSON.toJSONString(value), cls);
    }
}
