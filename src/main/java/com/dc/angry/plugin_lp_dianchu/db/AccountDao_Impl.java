/*
 * Persists and reads game account records in the SQLite table game_account through Room, mapping
 * each row to a GameAccountBean and back. Writes go through reusable helpers built once in the
 * constructor: an insert-or-replace adapter, an update adapter keyed on uid, and two shared delete
 * statements. Every write runs inside its own transaction that commits only when the statement
 * finishes without throwing. Reads bind their arguments into a pooled query, walk the cursor, and
 * copy columns into fresh beans; several reads skip rows whose is_delete flag is set. Every method
 * blocks the calling thread, and each one borrows a statement or cursor and hands it back in a
 * finally block.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete AccountDao bound to one RoomDatabase. The instance holds no row data of its own, only
 * the database and the prepared helpers, so calls can be repeated and share nothing but those
 * helpers.
 */
@SuppressWarnings("unchecked")
public final class AccountDao_Impl implements AccountDao {
  /**
   * Database shared by every adapter and statement below; it supplies the transactions and runs
   * the queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole bean as one row with INSERT OR REPLACE; insertAccount uses it to get the new
   * rowid back.
   */
  private final EntityInsertionAdapter<GameAccountBean> __insertionAdapterOfGameAccountBean;

  /**
   * Rewrites all twelve columns of the row whose uid matches the bean's uid; both update methods
   * share it.
   */
  private final EntityDeletionOrUpdateAdapter<GameAccountBean> __updateAdapterOfGameAccountBean;

  /**
   * Reused compiled DELETE filtered on uid; acquired and released around each deleteAccountByUid
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountByUid;

  /**
   * Reused compiled DELETE filtered on account_type; acquired and released around each
   * deleteAccountByaccountType call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountByaccountType;

  /**
   * Only wires the four helpers to the database; no SQL is executed here, so building the DAO has
   * no effect on stored data.
   */
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameAccountBean = new EntityInsertionAdapter<GameAccountBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the positional indices 1 to 12 used in bind below, so the
        // list and the bind calls must change together. OR REPLACE means that when the new row
        // clashes with an existing one on a uniqueness constraint, SQLite deletes the old row and
        // inserts this one rather than failing.
        return "INSERT OR REPLACE INTO `game_account` (`account_type`,`longe_token`,`refresh_token`,`uid`,`last_login_time`,`user_name`,`count`,`account`,`password`,`is_delete`,`phone_num`,`current_login_account`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameAccountBean value) {
        // Each nullable field is checked first because bindString rejects a null value; a missing
        // string is stored as SQL NULL instead.
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getLonge_token() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLonge_token());
        }
        if (value.getRefresh_token() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefresh_token());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        // The login time is an object Long, so an unset time is stored as NULL rather than as 0,
        // and readers turn NULL back into null.
        if (value.getLast_login_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLast_login_time());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_name());
        }
        // count is a primitive int and cannot be null, so it is bound directly; a count of 3 is
        // stored as the integer 3.
        stmt.bindLong(7, value.getCount());
        if (value.getAccount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the readers below map any
        // nonzero value back to true.
        _tmp = value.isDelete() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getPhoneNum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoneNum());
        }
        final int _tmp_1;
        // Same 1/0 encoding for the current-login flag, which getCurrentAccount later filters with
        // current_login_account = 1.
        _tmp_1 = value.isCurrentLoginAccount() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
      }
    };
    this.__updateAdapterOfGameAccountBean = new EntityDeletionOrUpdateAdapter<GameAccountBean>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 12 mirror the insert column order and slot 13 is the WHERE key. OR ABORT
        // makes a constraint violation abort this statement and throw, which then propagates out
        // of the caller's transaction so nothing is committed.
        return "UPDATE OR ABORT `game_account` SET `account_type` = ?,`longe_token` = ?,`refresh_token` = ?,`uid` = ?,`last_login_time` = ?,`user_name` = ?,`count` = ?,`account` = ?,`password` = ?,`is_delete` = ?,`phone_num` = ?,`current_login_account` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameAccountBean value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getType());
        }
        if (value.getLonge_token() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLonge_token());
        }
        if (value.getRefresh_token() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefresh_token());
        }
        // The bean's uid is bound both as the new value of the uid column and as the row key, so
        // this update can only touch the row that already holds that uid; it cannot change which
        // uid a row has.
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getLast_login_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLast_login_time());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_name());
        }
        stmt.bindLong(7, value.getCount());
        if (value.getAccount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPassword());
        }
        final int _tmp;
        _tmp = value.isDelete() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getPhoneNum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoneNum());
        }
        final int _tmp_1;
        _tmp_1 = value.isCurrentLoginAccount() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // Key for the WHERE clause. A null uid binds NULL, and uid = NULL is never true in SQL, so
        // such a bean updates no row and adds 0 to the count.
        if (value.getUid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteAccountByUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose uid equals the bound value, whether or not its is_delete flag is
        // set.
        final String _query = "delete from game_account where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccountByaccountType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Physically removes every row of the given account_type, unlike the is_delete flag that
        // the read queries check.
        final String _query = "delete from game_account where account_type = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one account and returns the rowid SQLite assigned to the written row.
   */
  @Override
  public long insertAccount(final GameAccountBean user) {
    // Room's guard against running this blocking call inside a suspending transaction on this
    // database; it throws rather than risk a deadlock.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction, or joins one the caller already opened on this
    // thread.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfGameAccountBean.insertAndReturnId(user);
      // Marking success before endTransaction is what lets the work commit; if insertAndReturnId
      // throws, this line is skipped and the transaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // In finally so the transaction is always closed, committing or rolling back, even when the
      // insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Updates each given bean by its uid and returns the total number of rows changed. With no
   * arguments it returns 0. For example, three beans of which two match stored uids return 2.
   */
  @Override
  public int updateAccount(final GameAccountBean... gameAccountBeans) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per bean and sums the changed-row counts;
      // since everything happens in one transaction, an exception on any bean rolls back the
      // earlier ones as well.
      _total +=__updateAdapterOfGameAccountBean.handleMultiple(gameAccountBeans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as updateAccount but takes a List; an empty list changes nothing and returns 0, and the
   * batch commits all together or not at all.
   */
  @Override
  public int updateAll(final List<GameAccountBean> gameAccountBeans) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Per-bean row counts are added up here; a bean whose uid matches no row contributes 0.
      _total +=__updateAdapterOfGameAccountBean.handleMultiple(gameAccountBeans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by uid and returns nothing, so the caller cannot tell whether any row existed.
   */
  @Override
  public void deleteAccountByUid(final String uid) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be handed back with release once the delete
    // is done.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountByUid.acquire();
    int _argIndex = 1;
    // A null uid binds NULL, and uid = NULL matches nothing, so the call deletes no row.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    // The argument is bound before the transaction starts; only executing the delete needs to be
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteAccountByUid.release(_stmt);
    }
  }

  /**
   * Deletes every account of one account_type; a null argument binds NULL and so matches no row.
   */
  @Override
  public void deleteAccountByaccountType(final String accountType) {
    __db.assertNotSuspendingTransaction();
    // Borrows the second shared statement; it is released in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountByaccountType.acquire();
    int _argIndex = 1;
    if (accountType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountType);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, committing or rolling back, then returns the statement for
      // reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteAccountByaccountType.release(_stmt);
    }
  }

  /**
   * Returns every row in the table, including ones flagged is_delete, in no defined order.
   */
  @Override
  public List<GameAccountBean> getAccount() {
    final String _sql = "Select * From game_account ";
    // Pooled query with zero parameters; it goes back to the pool through release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the read outside any explicit transaction, with no cancellation signal; the false flag
    // leaves the cursor uncopied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the column order of SELECT *;
      // a missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfLongeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "longe_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCurrentLoginAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_login_account");
      // Sized to the row count up front. An empty table gives an empty list, never null.
      final List<GameAccountBean> _result = new ArrayList<GameAccountBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameAccountBean _item;
        final String _tmpUid;
        // uid is read first because the bean's constructor takes it; the other columns are applied
        // through setters afterwards.
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item = new GameAccountBean(_tmpUid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLonge_token;
        _tmpLonge_token = _cursor.getString(_cursorIndexOfLongeToken);
        _item.setLonge_token(_tmpLonge_token);
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _item.setRefresh_token(_tmpRefresh_token);
        final Long _tmpLast_login_time;
        // Checked explicitly because getLong returns 0 for NULL; without this check a row with no
        // login time would come back as time 0.
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLast_login_time = null;
        } else {
          _tmpLast_login_time = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _item.setLast_login_time(_tmpLast_login_time);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _item.setUser_name(_tmpUser_name);
        final int _tmpCount;
        // count is read with getInt, so a NULL in the column would become 0.
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final boolean _tmpIsDelete;
        final int _tmp;
        // Any nonzero value counts as true: 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp != 0;
        _item.setDelete(_tmpIsDelete);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.setPhoneNum(_tmpPhoneNum);
        final boolean _tmpCurrentLoginAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentLoginAccount);
        _tmpCurrentLoginAccount = _tmp_1 != 0;
        _item.setCurrentLoginAccount(_tmpCurrentLoginAccount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then returns the query to the pool; both happen on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one account by uid and returns null when no row matches. If several rows share the
   * uid, only the first one the cursor yields is mapped.
   */
  @Override
  public GameAccountBean getAccountToUid(final String uid) {
    final String _sql = "Select * From game_account where uid = ?";
    // One placeholder, so the pooled query is taken with one argument slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, which matches no row, so the method then returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfLongeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "longe_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCurrentLoginAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_login_account");
      final GameAccountBean _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result = new GameAccountBean(_tmpUid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpLonge_token;
        _tmpLonge_token = _cursor.getString(_cursorIndexOfLongeToken);
        _result.setLonge_token(_tmpLonge_token);
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _result.setRefresh_token(_tmpRefresh_token);
        final Long _tmpLast_login_time;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLast_login_time = null;
        } else {
          _tmpLast_login_time = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _result.setLast_login_time(_tmpLast_login_time);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _result.setUser_name(_tmpUser_name);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final boolean _tmpIsDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp != 0;
        _result.setDelete(_tmpIsDelete);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.setPhoneNum(_tmpPhoneNum);
        final boolean _tmpCurrentLoginAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentLoginAccount);
        _tmpCurrentLoginAccount = _tmp_1 != 0;
        _result.setCurrentLoginAccount(_tmpCurrentLoginAccount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the account flagged as current login that is not soft-deleted, or null if none
   * qualifies.
   */
  @Override
  public GameAccountBean getCurrentAccount() {
    // Both filters must hold: a row with current_login_account = 1 but is_delete = 1 is excluded.
    final String _sql = "Select * From game_account where current_login_account= 1 and is_delete = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfLongeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "longe_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCurrentLoginAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_login_account");
      final GameAccountBean _result;
      // Only the first matching row is mapped. With no ORDER BY, SQLite does not define which row
      // comes first when several are flagged as current.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result = new GameAccountBean(_tmpUid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpLonge_token;
        _tmpLonge_token = _cursor.getString(_cursorIndexOfLongeToken);
        _result.setLonge_token(_tmpLonge_token);
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _result.setRefresh_token(_tmpRefresh_token);
        final Long _tmpLast_login_time;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLast_login_time = null;
        } else {
          _tmpLast_login_time = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _result.setLast_login_time(_tmpLast_login_time);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _result.setUser_name(_tmpUser_name);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final boolean _tmpIsDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp != 0;
        _result.setDelete(_tmpIsDelete);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.setPhoneNum(_tmpPhoneNum);
        final boolean _tmpCurrentLoginAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentLoginAccount);
        _tmpCurrentLoginAccount = _tmp_1 != 0;
        _result.setCurrentLoginAccount(_tmpCurrentLoginAccount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the accounts not marked deleted, most recent login first.
   */
  @Override
  public List<GameAccountBean> getAccountByTimeSort() {
    // In SQLite NULL sorts below every value, so with desc, rows without a login time come last;
    // for example times 300, NULL, 500 are returned as 500, 300, NULL.
    final String _sql = "Select * From game_account where is_delete = 0 order by last_login_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfLongeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "longe_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCurrentLoginAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_login_account");
      // The capacity counts only rows passing the is_delete filter; if none pass, the result is an
      // empty list.
      final List<GameAccountBean> _result = new ArrayList<GameAccountBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameAccountBean _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item = new GameAccountBean(_tmpUid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLonge_token;
        _tmpLonge_token = _cursor.getString(_cursorIndexOfLongeToken);
        _item.setLonge_token(_tmpLonge_token);
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _item.setRefresh_token(_tmpRefresh_token);
        final Long _tmpLast_login_time;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLast_login_time = null;
        } else {
          _tmpLast_login_time = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _item.setLast_login_time(_tmpLast_login_time);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _item.setUser_name(_tmpUser_name);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final boolean _tmpIsDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp != 0;
        _item.setDelete(_tmpIsDelete);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.setPhoneNum(_tmpPhoneNum);
        final boolean _tmpCurrentLoginAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentLoginAccount);
        _tmpCurrentLoginAccount = _tmp_1 != 0;
        _item.setCurrentLoginAccount(_tmpCurrentLoginAccount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite the parameter name, the value is matched against the user_name column, not phone_num.
   * Returns null when nothing matches, and the first row when several do.
   */
  @Override
  public GameAccountBean getAccountToPhone(final String phone) {
    final String _sql = "Select * From game_account where user_name= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The parameter is bound as text into the single user_name placeholder.
      _statement.bindString(_argIndex, phone);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfLongeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "longe_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCurrentLoginAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_login_account");
      final GameAccountBean _result;
      // An empty result leaves the cursor unmoved and the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _result = new GameAccountBean(_tmpUid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpLonge_token;
        _tmpLonge_token = _cursor.getString(_cursorIndexOfLongeToken);
        _result.setLonge_token(_tmpLonge_token);
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _result.setRefresh_token(_tmpRefresh_token);
        final Long _tmpLast_login_time;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLast_login_time = null;
        } else {
          _tmpLast_login_time = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _result.setLast_login_time(_tmpLast_login_time);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _result.setUser_name(_tmpUser_name);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final boolean _tmpIsDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp != 0;
        _result.setDelete(_tmpIsDelete);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _result.setPhoneNum(_tmpPhoneNum);
        final boolean _tmpCurrentLoginAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentLoginAccount);
        _tmpCurrentLoginAccount = _tmp_1 != 0;
        _result.setCurrentLoginAccount(_tmpCurrentLoginAccount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose account_type equals the literal -2, with no is_delete filter and no
   * ordering; with no parameters, the pooled query needs zero slots.
   */
  @Override
  public List<GameAccountBean> getAccountByType() {
    final String _sql = "Select * From game_account where account_type= -2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfLongeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "longe_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCurrentLoginAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_login_account");
      // The list holds one bean per matching row; if none match, it is empty.
      final List<GameAccountBean> _result = new ArrayList<GameAccountBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameAccountBean _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item = new GameAccountBean(_tmpUid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLonge_token;
        _tmpLonge_token = _cursor.getString(_cursorIndexOfLongeToken);
        _item.setLonge_token(_tmpLonge_token);
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _item.setRefresh_token(_tmpRefresh_token);
        final Long _tmpLast_login_time;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLast_login_time = null;
        } else {
          _tmpLast_login_time = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _item.setLast_login_time(_tmpLast_login_time);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _item.setUser_name(_tmpUser_name);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final boolean _tmpIsDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp != 0;
        _item.setDelete(_tmpIsDelete);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.setPhoneNum(_tmpPhoneNum);
        final boolean _tmpCurrentLoginAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentLoginAccount);
        _tmpCurrentLoginAccount = _tmp_1 != 0;
        _item.setCurrentLoginAccount(_tmpCurrentLoginAccount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the non-deleted accounts of the given type, most recent login first; a null type binds
   * NULL and yields an empty list.
   */
  @Override
  public List<GameAccountBean> getAccountByType(final String type) {
    // Combines the type filter with the soft-delete filter and the same descending login-time
    // order as getAccountByTimeSort.
    final String _sql = "Select * From game_account where account_type= ? and is_delete = 0 order by last_login_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "account_type");
      final int _cursorIndexOfLongeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "longe_token");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfCurrentLoginAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "current_login_account");
      // Rows without a login time sort last here as well, because NULL sorts lowest.
      final List<GameAccountBean> _result = new ArrayList<GameAccountBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameAccountBean _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item = new GameAccountBean(_tmpUid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpLonge_token;
        _tmpLonge_token = _cursor.getString(_cursorIndexOfLongeToken);
        _item.setLonge_token(_tmpLonge_token);
        final String _tmpRefresh_token;
        _tmpRefresh_token = _cursor.getString(_cursorIndexOfRefreshToken);
        _item.setRefresh_token(_tmpRefresh_token);
        final Long _tmpLast_login_time;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmpLast_login_time = null;
        } else {
          _tmpLast_login_time = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        _item.setLast_login_time(_tmpLast_login_time);
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        _item.setUser_name(_tmpUser_name);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final boolean _tmpIsDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp != 0;
        _item.setDelete(_tmpIsDelete);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        _item.setPhoneNum(_tmpPhoneNum);
        final boolean _tmpCurrentLoginAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrentLoginAccount);
        _tmpCurrentLoginAccount = _tmp_1 != 0;
        _item.setCurrentLoginAccount(_tmpCurrentLoginAccount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the account column of every row matching the argument, so each element equals the
   * argument. The list size is the number of matching rows: two matching rows give a list of two
   * equal strings, none gives an empty list. Soft-deleted rows are counted too.
   */
  @Override
  public List<String> getAccountByAccount(final String account) {
    final String _sql = "Select account From game_account where account= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only column the query selects, so no name lookup is needed.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the uid of every row whose account column equals the argument, including rows flagged
   * is_delete; the list is empty when nothing matches.
   */
  @Override
  public List<String> getUidByAccount(final String account) {
    final String _sql = "Select uid From game_account where account= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Reads the single selected uid column; a NULL uid would be added to the list as null.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite its name, this returns uid strings rather than beans: the uid of each row matching
   * both the account and the account_type. A null for either argument matches no row.
   */
  @Override
  public List<String> getGameAccountBeanByAccountAndType(final String account, final String type) {
    final String _sql = "Select uid From game_account where account= ? and account_type =? ";
    // Two placeholders, so the pooled query is taken with two argument slots, filled in order
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // The second placeholder, account_type, takes index 2; the indices follow the order of the ?
    // marks in the SQL.
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One uid per row that matches both filters; if no row matches both, the list is empty.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the two-slot query to the pool, even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
