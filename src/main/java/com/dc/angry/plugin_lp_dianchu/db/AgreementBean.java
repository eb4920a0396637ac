/*
 * Holds one stored agreement document as a row of agreement_table, keyed by a single string
 * column. AgreementDao_Impl writes it through the getters and reads it back through the
 * no-argument constructor and setters. AppDatabase lists it as an entity, so the table is created
 * and checked against these fields on open.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "agreement_table")
public class AgreementBean {

    @ColumnInfo(name = "languagerange")
    private String languagerange;
    @ColumnInfo(name = "content")
    private String content;
    @ColumnInfo(name = "doc_type")
    private String docType;
    @ColumnInfo(name = "versition")
    private String versition;
    /**
     * 没有默认中文
     */
    @PrimaryKey
    @ColumnInfo(name = "language_and_doc_type")
    @NonNull
    private String languageAndCode = "zh-cn";


    /**
     * Used when a row is read back. Until setLanguageAndCode overwrites it, the key keeps its
     * initial "zh-cn" value, so it is never null even before mapping.
     */
    public AgreementBean() {
    }

    /**
     * The caller supplies the key here. It must be non-null because its column is TEXT NOT NULL
     * and is the primary key.
     */
    public AgreementBean(String languagerange, String content, String docType, String versition, String languageAndCode) {
        this.languagerange = languagerange;
        this.content = content;
        this.docType = docType;
        this.versition = versition;
        this.languageAndCode = languageAndCode;
    }

    @NonNull
    public String getLanguageAndCode() {
        return languageAndCode;
    }

    public void setLanguageAndCode(@NonNull String languageAndCode) {
        this.languageAndCode = languageAndCode;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getLanguagerange() {
        return languagerange;
    }

    public void setLanguagerange(String languagerange) {
        this.languagerange = languagerange;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersition() {
        return versition;
    }

    public void setVersition(String versition) {
        this.versition = versition;
    }
}
