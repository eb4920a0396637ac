/*
 * Room entity for the protocol_table cache; each row holds one document's language, type, version
 * and content, keyed by the language_and_doc_type column. errorInfo and isUpdateFlag are marked
 * @Ignore, so they travel with a bean in memory but are never written by insert or filled by a
 * query.
 */
package com.dc.angry.plugin_dc_protocol.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 协议文档缓存，主键为 语言 + 文档类型
 */
@Entity(tableName = "protocol_table")
public class ProtocolBean {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "language_and_doc_type")
    private String languageAndCode = "";
    @ColumnInfo(name = "language")
    private String language;
    @ColumnInfo(name = "content")
    private String content;
    @ColumnInfo(name = "doc_type")
    private String docType;
    @ColumnInfo(name = "version")
    private String version;

    /**
     * 请求失败或无更新时的说明，不入库
     */
    @Ignore
    private String errorInfo;
    /**
     * 协议版本有变化，不入库
     */
    @Ignore
    private boolean isUpdateFlag;

    /**
     * Room needs this no-argument constructor; the query path builds beans with it and then fills
     * them through the setters.
     */
    public ProtocolBean() {
    }

    @NonNull
    public String getLanguageAndCode() {
        return languageAndCode;
    }

    public void setLanguageAndCode(@NonNull String languageAndCode) {
        this.languageAndCode = languageAndCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public boolean isUpdateFlag() {
        return isUpdateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        isUpdateFlag = updateFlag;
    }
}
