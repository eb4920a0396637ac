/*
 * Declares the two operations on agreement_table. One is an insert that overwrites any row with
 * the same key. The other is a lookup by that key that yields null when no row matches.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface AgreementDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AgreementBean agreementBean);

    @Query("Select * From agreement_table where language_and_doc_type= :languageAndDocType")
    AgreementBean getAgreementByLanguage(String languageAndDocType);
}
