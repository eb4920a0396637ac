/*
 * Stores one game account as a row of game_account keyed by uid, and is Serializable so a whole
 * bean can be passed around. Besides the stored columns it carries isCommAccount and resId, which
 * Room ignores. setType recomputes resId from the account type code. toString shows every field
 * but replaces both tokens and the password with "***" whenever they are set.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dc.angry.plugin_lp_dianchu.R;

import java.io.Serializable;

@Entity(tableName = "game_account")
public class GameAccountBean implements Serializable {

    /**
     * 账号类型
     */
    @ColumnInfo(name = "account_type")
    private String type;
    /**
     * 第一次注册uicCenter返回的唯一标识
     */
    @ColumnInfo(name = "longe_token")
    private String longe_token;

    /**
     * Stored as a plain nullable column. Only toString masks it.
     */
    @ColumnInfo(name = "refresh_token")
    private String refresh_token;

    /**
     * The row key. It maps to TEXT NOT NULL, so every stored account needs a uid.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;
    /**
     * 上次登陆时间
     */
    @ColumnInfo(name = "last_login_time")
    private Long last_login_time;
    /**
     * 用户昵称
     */
    @ColumnInfo(name = "user_name")
    private String user_name;
    /**
     * 登陆次数
     */
    @ColumnInfo(name = "count")
    private int count;

    @ColumnInfo(name = "account")
    private String account;
    /**
     * Kept in the column as given. Masking happens only in toString.
     */
    @ColumnInfo(name = "password")
    private String password;
    @ColumnInfo(name = "is_delete")
    private boolean isDelete;

    @ColumnInfo(name = "phone_num")
    private String phoneNum;

    /**
     * Not stored. A bean read back from the table always has it false until code sets it.
     */
    @Ignore
    public boolean isCommAccount;
    /**
     * 区分当前登录的账号
     */
    @ColumnInfo(name = "current_login_account")
    private boolean currentLoginAccount;

    /**
     * Masked fields still show whether they are set: null prints as null, any other value as ***.
     * uid, account and user_name print as they are.
     */
    @Override
    public String toString() {
        return "GameAccountBean{" +
                "type='" + type + '\'' +
                ", longe_token='" + mask(longe_token) + '\'' +
                ", refresh_token='" + mask(refresh_token) + '\'' +
                ", uid='" + uid + '\'' +
                ", last_login_time=" + last_login_time +
                ", user_name='" + user_name + '\'' +
                ", count=" + count +
                ", account='" + account + '\'' +
                ", password='" + mask(password) + '\'' +
                ", isDelete=" + isDelete +
                ", isCommAccount=" + isCommAccount +
                ", currentLoginAccount=" + currentLoginAccount +
                ", resId=" + resId +
                '}';
    }

    /**
     * Returns null for null, and "***" for every other value.
     */
    private static String mask(String value) {
        return value == null ? null : "***";
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isCurrentLoginAccount() {
        return currentLoginAccount;
    }

    public void setCurrentLoginAccount(boolean currentLoginAccount) {
        this.currentLoginAccount = currentLoginAccount;
    }



    public GameAccountBean(@NonNull String uid) {
        this.uid = uid;
    }
    @Ignore
    public GameAccountBean(@NonNull String uid, String longe_token, String refresh_token) {
        this.uid = uid;
        this.longe_token = longe_token;
        this.refresh_token = refresh_token;
    }

    public String getType() {
        return type;
    }

    /**
     * Picks an icon resource by exact string match on the type code. For example, "100" gives
     * sdk_mobile_yellow, and "1002" and "1003" both give sdk_longer_icon. A null or unlisted code
     * such as "999" keeps the sdk_youke default set first, and "0100" does not match "100".
     */
    public void setType(String type) {
        this.type = type;
        resId =  R.mipmap.sdk_youke;
        if ("100".equals(type)){
            resId = R.mipmap.sdk_mobile_yellow;
        }else if ("1002".equals(type)){
            resId = R.mipmap.sdk_longer_icon;
        }else if ("101".equals(type)){
            resId = R.mipmap.sdk_facebook_login;
        }else if ("102".equals(type)){
            resId = R.mipmap.sdk_twitter_login;
        }else if ("103".equals(type)){
            resId = R.mipmap.sdk_vk_min;
        }else if ("105".equals(type)){
            resId = R.mipmap.sdk_google_login;
        }else if ("1003".equals(type)){
            resId = R.mipmap.sdk_longer_icon;
        }else if ("136".equals(type)){
            resId = R.mipmap.sdk_huawei_login;
        }else if ("152".equals(type)){
            resId = R.mipmap.sdk_qq;
        }else if ("132".equals(type)){
            resId = R.mipmap.sdk_weixin_min;
        }else if ("149".equals(type)){
            resId = R.mipmap.sdk_dgames_controller_grey;
        }else if ("1008".equals(type)){
            resId = R.mipmap.dc_login_email;
        }
    }


    /**
     * Not a column. Only setType assigns it, so any value set directly is replaced by the next
     * setType call.
     */
    @Ignore
    public int resId;


    public String getLonge_token() {
        return longe_token;
    }

    public void setLonge_token(String longe_token) {
        this.longe_token = longe_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Boxed so the column can hold NULL, and the getter returns null when no login time was
     * stored.
     */
    public Long getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(Long last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Primitive int, so its column is NOT NULL and a new bean starts at 0.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
