/*
 * Parcelable value that writes and restores six public fields through a Parcel using CREATOR.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录， 传值对象
 */
public class SocialLoginBean implements Parcelable {

    public int sociaIconRes;
    public String loginType;
    public String attach;
    public String sociaType;
    public String accountUid;
    public String email;

    /**
     * The no-argument constructor leaves every field at its default for callers to fill in.
     */
    public SocialLoginBean(){}

    /**
     * The read order must match writeToParcel: the int first, then the five strings in declaration
     * order; any reordering shifts every later value.
     */
    protected SocialLoginBean(Parcel in) {
        sociaIconRes = in.readInt();
        loginType = in.readString();
        attach = in.readString();
        sociaType = in.readString();
        accountUid = in.readString();
        email = in.readString();
    }

    public static final Creator<SocialLoginBean> CREATOR = new Creator<SocialLoginBean>() {
        @Override
        public SocialLoginBean createFromParcel(Parcel in) {
            return new SocialLoginBean(in);
        }

        @Override
        public SocialLoginBean[] newArray(int size) {
            return new SocialLoginBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sociaIconRes);
        dest.writeString(loginType);
        dest.writeString(attach);
        dest.writeString(sociaType);
        dest.writeString(accountUid);
        dest.writeString(email);
    }
}
