/*
 * Room-backed implementation of ILogDao over log_table. Each write runs inside a database
 * transaction that commits only after setTransactionSuccessful; endTransaction in finally rolls it
 * back otherwise. Reads copy at most 100 live rows into Element objects, newest first. Logical
 * deletes flag rows, and clean later removes them together with rows older than 30 days.
 */
package com.dc.angry.plugin_log.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ILogDao_Impl implements ILogDao {
  private final RoomDatabase __db;

  // Maps an Element onto the four parameters of the INSERT statement.
  private final EntityInsertionAdapter<Element> __insertionAdapterOfElement;

  // Reusable cleanup statement, acquired and released around each clean call.
  private final SharedSQLiteStatement __preparedStmtOfClean;

  public ILogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfElement = new EntityInsertionAdapter<Element>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0, the Element default, into NULL, so SQLite assigns the next
        // AUTOINCREMENT id. OR ABORT makes a constraint conflict fail the insert.
        return "INSERT OR ABORT INTO `log_table` (`id`,`content`,`insert_time`,`is_deleted`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Element value) {
        stmt.bindLong(1, value.id);
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        stmt.bindLong(3, value.insert_time);
        final int _tmp;
        // The boolean is stored as 1 or 0.
        _tmp = value.is_deleted ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfClean = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // insert_time is compared as epoch milliseconds: seconds now times 1000, minus
        // insert_time. 2592000000 ms is 30 × 24 × 3600 × 1000, so a row inserted at time T is
        // removed once now passes T plus 30 days.
        final String _query = "DELETE FROM [log_table] WHERE [is_deleted] = 1 OR STRFTIME ('%s', 'now') * 1000 - [insert_time] > 2592000000";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Element element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfElement.insert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clean() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClean.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClean.release(_stmt);
    }
  }

  @Override
  public Element[] getElements() {
    // LIMIT 100 caps each read and the newest ids come first, so older rows are returned by a
    // later call once these have been flagged.
    final String _sql = "SELECT * FROM [log_table] WHERE [is_deleted] = 0 ORDER BY [id] DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // The array is sized from the cursor count, so an empty table yields a zero-length array.
      final Element[] _result = new Element[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpInsert_time;
        _tmpInsert_time = _cursor.getLong(_cursorIndexOfInsertTime);
        final Element _item;
        _item = new Element(_tmpContent,_tmpInsert_time);
        // id and is_deleted are set after construction because the constructor takes only content
        // and insert_time.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final boolean _tmpIs_deleted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp != 0;
        _item.is_deleted = _tmpIs_deleted;
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteElementsLogical(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on every call because the IN list has one placeholder per id; for
    // example, three ids give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE [log_table] SET [is_deleted] = 1 WHERE [id] IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL, which matches no row in the IN test.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
