package com.dc.angry.base.config;

import java.util.List;
import java.util.Set;

/**
 * 模块与各模块配置的来源
 */
public interface IConfigManager {
    /** 要加载的模块名，按加载顺序 */
    Set<String> getConfigModuleNames();

    /** 模块保留的外部服务（接口简单名），null 表示全部保留 */
    List<String> getModuleExternalServices(String module);

    /** 配置段，不存在时返回 null */
    <T> T read(String section, Class<T> cls);
}
