/*
 * Implements AgreementDao on a RoomDatabase. insert binds a ProtocolBean's five stored columns
 * into an INSERT OR REPLACE statement and runs it in a transaction, returning the row id.
 * getAgreementByLanguage binds the key, runs the query and maps the first row into a new
 * ProtocolBean through its setters, or returns null when no row matches. Both methods assert that
 * no suspending transaction is active before touching the database.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AgreementDao_Impl implements AgreementDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ProtocolBean> __insertionAdapterOfProtocolBean;

    public AgreementDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in the SQL must match bind indexes 1 to 5 below; errorInfo and
        // isUpdateFlag have no column, so they are never stored.
        this.__insertionAdapterOfProtocolBean = new EntityInsertionAdapter<ProtocolBean>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `protocol_table` (`language_and_doc_type`,`language`,`content`,`doc_type`,`version`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProtocolBean value) {
                bindString(stmt, 1, value.getLanguageAndCode());
                bindString(stmt, 2, value.getLanguage());
                bindString(stmt, 3, value.getContent());
                bindString(stmt, 4, value.getDocType());
                bindString(stmt, 5, value.getVersion());
            }
        };
    }

    // Binds SQL NULL for null fields, because SQLite's bindString rejects a null value.
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(ProtocolBean protocolBean) {
        __db.assertNotSuspendingTransaction();
        // endTransaction in finally rolls back unless setTransactionSuccessful ran first, so an
        // exception from insertAndReturnId leaves no row behind.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfProtocolBean.insertAndReturnId(protocolBean);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ProtocolBean getAgreementByLanguage(String languageAndDocType) {
        final String _sql = "SELECT * FROM protocol_table WHERE language_and_doc_type = ?";
        // The second argument, 1, is the number of ? placeholders; releasing the statement in
        // finally returns it to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (languageAndDocType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, languageAndDocType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so a name that does not match the table throws here
            // instead of reading the wrong column.
            final int _cursorIndexOfLanguageAndCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_and_doc_type");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final ProtocolBean _result;
            // Only the first row is read; the key is the primary key, so at most one row can
            // match.
            if (_cursor.moveToFirst()) {
                _result = new ProtocolBean();
                _result.setLanguageAndCode(_cursor.getString(_cursorIndexOfLanguageAndCode));
                _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _result.setContent(_cursor.getString(_cursorIndexOfContent));
                _result.setDocType(_cursor.getString(_cursorIndexOfDocType));
                _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
