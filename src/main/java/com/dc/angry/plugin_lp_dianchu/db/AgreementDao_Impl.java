/*
 * Implements AgreementDao against the shared RoomDatabase. Inserts go through one reusable
 * insertion adapter inside a transaction. Lookups bind a single argument, map the first cursor row
 * onto a new AgreementBean, and then close the cursor and release the statement. Both paths first
 * assert that the database is not inside a suspending transaction.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AgreementDao_Impl implements AgreementDao {
    private final RoomDatabase __db;

    // Built once per DAO. Its SQL uses INSERT OR REPLACE, so inserting a bean whose key already
    // exists replaces the old row instead of failing.
    private final EntityInsertionAdapter<AgreementBean> __insertionAdapterOfAgreementBean;

    public AgreementDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAgreementBean = new EntityInsertionAdapter<AgreementBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `agreement_table` (`languagerange`,`content`,`doc_type`,`versition`,`language_and_doc_type`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AgreementBean value) {
                if (value.getLanguagerange() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getLanguagerange());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                if (value.getDocType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDocType());
                }
                if (value.getVersition() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getVersition());
                }
                if (value.getLanguageAndCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLanguageAndCode());
                }
            }
        };
    }

    @Override
    public long insert(AgreementBean agreementBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite rowid of the written row. The transaction commits only if
            // setTransactionSuccessful is reached, so an exception here leaves the table
            // unchanged.
            long _result = __insertionAdapterOfAgreementBean.insertAndReturnId(agreementBean);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public AgreementBean getAgreementByLanguage(String languageAndDocType) {
        final String _sql = "Select * From agreement_table where language_and_doc_type= ?";
        // Takes a pooled statement sized for one argument. It must go back to the pool with
        // release(), which the finally block does once the cursor is finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (languageAndDocType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, languageAndDocType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column throws instead of reading the wrong data.
            final int _cursorIndexOfLanguagerange = CursorUtil.getColumnIndexOrThrow(_cursor, "languagerange");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfVersition = CursorUtil.getColumnIndexOrThrow(_cursor, "versition");
            final int _cursorIndexOfLanguageAndCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_and_doc_type");
            final AgreementBean _result;
            // Only the first row is read. Since language_and_doc_type is the primary key, at most
            // one row can match, and no match gives null.
            if (_cursor.moveToFirst()) {
                _result = new AgreementBean();
                _result.setLanguagerange(_cursor.getString(_cursorIndexOfLanguagerange));
                _result.setContent(_cursor.getString(_cursorIndexOfContent));
                _result.setDocType(_cursor.getString(_cursorIndexOfDocType));
                _result.setVersition(_cursor.getString(_cursorIndexOfVersition));
                _result.setLanguageAndCode(_cursor.getString(_cursorIndexOfLanguageAndCode));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs even if mapping throws: the cursor is closed and the statement is
            // released back to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
