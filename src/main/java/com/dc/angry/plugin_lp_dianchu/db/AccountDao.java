/*
 * Room data-access interface for the game_account table; Room generates the implementation from
 * these annotated methods. Most reads keep only rows with is_delete = 0 and sort by count or
 * last_login_time descending, so the most used or most recent account comes first. The two delete
 * queries remove rows outright instead of setting that flag.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * @Description 账户信息数据操作接口
 */
@Dao
public interface AccountDao {
    /**
     * Grouping by user_name with the '合作-' prefix stripped folds an account and its prefixed twin
     * into one row, and SQLite decides which row of each group supplies the columns. Rows with
     * account_type 105 are left out.
     */
    @Query("SELECT * FROM game_account WHERE is_delete = 0 and account_type!=105 GROUP BY REPLACE(user_name,'合作-','') ORDER BY count desc")
    List<GameAccountBean> getAccount();

    @Query("SELECT * FROM game_account WHERE account_type=:type and is_delete = 0 ORDER BY count desc")
    List<GameAccountBean> getAccountByType(String type);

    @Query("SELECT account FROM game_account WHERE phone_num=:account and is_delete = 0 ORDER BY count desc")
    List<String> getAccountByAccount(String account);


    /**
     * Room returns the first row of the sorted result, the one with the highest count, or null
     * when nothing matches.
     */
    @Query("SELECT * FROM game_account WHERE account_type=100 and phone_num=:phoneNum and is_delete = 0 ORDER BY count desc")
    GameAccountBean getAccountToPhone(String phoneNum);

    @Query("SELECT * FROM game_account WHERE uid=:uid and is_delete = 0 ORDER BY count desc")
    GameAccountBean getAccountToUid(String uid);

    /**
     * On a key clash, REPLACE deletes the existing row and inserts this one; the result is the new
     * rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAccount(GameAccountBean accountBean);

    /**
     * Rows are matched by primary key, and the result is how many were changed.
     */
    @Update
    int updateAccount(GameAccountBean... accountBean);

    @Query("SELECT * FROM game_account WHERE is_delete = 0 GROUP BY REPLACE(user_name,'合作-','') ORDER BY count desc")
    List<GameAccountBean> getAccountByType();

    @Query("SELECT uid FROM game_account WHERE phone_num=:account and is_delete = 0 ORDER BY count desc")
    List<String> getUidByAccount(String account);

    /**
     * Each matching row yields the same account string, so the list size is the match count.
     */
    @Query("SELECT account  FROM game_account WHERE account=:account and is_delete = 0 and account_type=:type ORDER BY count desc")
    List<String> getGameAccountBeanByAccountAndType(String account, String type);


    @Query("SELECT * FROM game_account WHERE is_delete = 0 GROUP BY REPLACE(user_name,'合作-','') ORDER BY last_login_time desc")
    List<GameAccountBean> getAccountByTimeSort();


    /**
     * Unlike the other reads, this one has no is_delete filter.
     */
    @Query("SELECT * FROM game_account WHERE current_login_account = 1")
    GameAccountBean getCurrentAccount();

    @Update
    int updateAll(List<GameAccountBean> accountBeans);

    @Query("DELETE FROM game_account WHERE uid = :uid ")
    void deleteAccountByUid(String uid);

    @Query("DELETE FROM game_account WHERE account_type = :accountType ")
    void deleteAccountByaccountType(String accountType);
}
