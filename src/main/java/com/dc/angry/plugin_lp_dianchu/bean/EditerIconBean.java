/*
 * Parcelable holder for editor text, a time count, a restore time, a right-icon type and
 * visibility, and a nested Parcelable, so it can be written to a Parcel and rebuilt through
 * CREATOR.
 */
package com.dc.angry.plugin_lp_dianchu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditerIconBean implements Parcelable{

    /**
     * The parameter order differs from the field order: visibility comes before type here, so
     * check call sites when passing those two ints.
     */
    public EditerIconBean(String editerText, long timeCount, int rightIconVisibility, int rightIconType, long restoreTime, Parcelable parcelable) {
        this.editerText = editerText;
        this.timeCount = timeCount;
        this.rightIconVisibility = rightIconVisibility;
        this.parcelable = parcelable;
        this.restoreTime = restoreTime;
        this.rightIconType = rightIconType;
    }

    public String editerText;
    public long timeCount;
    public int rightIconType;
    public int rightIconVisibility;
    public Parcelable parcelable;
    public long restoreTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected EditerIconBean(Parcel in) {
        editerText = in.readString();
        timeCount = in.readLong();
        rightIconType = in.readInt();
        rightIconVisibility = in.readInt();
        restoreTime = in.readLong();
        // The nested value is loaded with this class's class loader and may be null, since
        // writeParcelable accepts null.
        parcelable = in.readParcelable(EditerIconBean.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(editerText);
        dest.writeLong(timeCount);
        dest.writeInt(rightIconType);
        dest.writeInt(rightIconVisibility);
        dest.writeLong(restoreTime);
        dest.writeParcelable(parcelable, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditerIconBean> CREATOR = new Creator<EditerIconBean>() {
        @Override
        public EditerIconBean createFromParcel(Parcel in) {
            return new EditerIconBean(in);
        }

        @Override
        public EditerIconBean[] newArray(int size) {
            return new EditerIconBean[size];
        }
    };
}
