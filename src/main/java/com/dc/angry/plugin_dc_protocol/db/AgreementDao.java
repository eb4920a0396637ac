/*
 * Declares the two operations on protocol_table: an insert that replaces any row with the same
 * key, and a lookup by the combined language and doc-type key.
 */
package com.dc.angry.plugin_dc_protocol.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;

@Dao
public interface AgreementDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ProtocolBean protocolBean);

    @Query("SELECT * FROM protocol_table WHERE language_and_doc_type = :languageAndDocType")
    ProtocolBean getAgreementByLanguage(String languageAndDocType);
}
