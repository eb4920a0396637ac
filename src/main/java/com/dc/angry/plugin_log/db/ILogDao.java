/*
 * Storage contract for queued log entries. Rows are inserted, read newest first, marked deleted by
 * id, and later removed for good by clean, so a batch that has been read can be flagged before it
 * is purged.
 */
package com.dc.angry.plugin_log.db;

import java.util.List;

/**
 * 埋点日志 数据库 访问类
 */
public interface ILogDao {
    /**
     * 按 id倒序 获取 未删除 记录
     */
    Element[] getElements();

    /**
     * 插入实体
     */
    void insert(Element element);

    /**
     * 逻辑删除 指定 id 的 日志实体
     */
    void deleteElementsLogical(List<Long> ids);

    /**
     * 删除 已标记删除 或 超过 30 天 的 记录
     */
    int clean();

    /**
     * 持有 埋点数据信息
     */
    class Element {
        public long id;

        public String content;

        public long insert_time;

        public boolean is_deleted = false;

        public Element(String content,
                       long current_time) {
            this.content = content;
            this.insert_time = current_time;
        }
    }

}
