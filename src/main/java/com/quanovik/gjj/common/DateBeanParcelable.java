/*
 * Carries an appodate and appocnt string pair across Android parcels. writeToParcel writes the two
 * strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.quanovik.gjj.common;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class DateBeanParcelable implements Parcelable {
    /**
     * Android calls this creator to rebuild instances and typed arrays from a parcel.
     */
    public static final Parcelable.Creator<DateBeanParcelable> CREATOR = new Creator<DateBeanParcelable>() {

        @Override
        public DateBeanParcelable[] newArray(int size) {
            return new DateBeanParcelable[size];
        }

        @Override
        public DateBeanParcelable createFromParcel(Parcel source) {
            return new DateBeanParcelable(source);
        }
    };
    private String appodate;
    private String appocnt;

    public DateBeanParcelable() {

    }

    public DateBeanParcelable(String appodate, String appocnt) {
        super();
        this.appodate = appodate;
        this.appocnt = appocnt;
    }

    public DateBeanParcelable(Parcel source) {
        // Reads must follow the write order in writeToParcel; swapping them would swap the two
        // values.
        appodate = source.readString();
        appocnt = source.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appodate);
        dest.writeString(appocnt);
    }

    public String getAppodate() {
        return appodate;
    }

    public void setAppodate(String appodate) {
        this.appodate = appodate;
    }

    public String getAppocnt() {
        return appocnt;
    }

    public void setAppocnt(String appocnt) {
        this.appocnt = appocnt;
    }

}
