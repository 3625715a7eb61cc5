/*
 * Parcels five strings about an organization and business together with a list of
 * DateBeanParcelable entries. writeToParcel writes the strings and then the list, and the Parcel
 * constructor reads them back in that order, so both sides must change together when a field is
 * added.
 */
package com.quanovik.gjj.common;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("ParcelCreator")
public class DateCountParcelable implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor when Android unpacks one from a parcel.
     */
    public static final Parcelable.Creator<DateCountParcelable> CREATOR = new Creator<DateCountParcelable>() {

        @Override
        public DateCountParcelable[] newArray(int size) {
            return new DateCountParcelable[size];
        }

        @Override
        public DateCountParcelable createFromParcel(Parcel source) {
            return new DateCountParcelable(source);
        }
    };
    private String orgid;
    private String orgname;
    private String orgdate;
    private String appobusiid;
    private String appobusiname;
    /**
     * Starts as an empty list so the Parcel constructor can read straight into it; the full
     * constructor and the setter replace it with the caller's list.
     */
    private ArrayList<DateBeanParcelable> listData = new ArrayList<DateBeanParcelable>();

    public DateCountParcelable() {

    }

    public DateCountParcelable(Parcel source) {
        orgid = source.readString();
        orgname = source.readString();
        orgdate = source.readString();
        appobusiid = source.readString();
        appobusiname = source.readString();
        // Appends the parceled entries into listData, loading each element with the class loader
        // of DateBeanParcelable.
        source.readList(listData, DateBeanParcelable.class.getClassLoader());
    }

    public DateCountParcelable(String orgid, String orgname, String orgdate,
                               String appobusiid, String appobusiname,
                               ArrayList<DateBeanParcelable> listData) {
        super();
        this.orgid = orgid;
        this.orgname = orgname;
        this.orgdate = orgdate;
        this.appobusiid = appobusiid;
        this.appobusiname = appobusiname;
        // Stores the caller's list itself, so later changes to that list show up here.
        this.listData = listData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgid);
        dest.writeString(orgname);
        dest.writeString(orgdate);
        dest.writeString(appobusiid);
        dest.writeString(appobusiname);

        // Written last, after the five strings, to match the read in the Parcel constructor; each
        // element is written as a parcelable value.
        dest.writeList(listData);

    }

    public ArrayList<DateBeanParcelable> getListData() {
        return listData;
    }

    public void setListData(ArrayList<DateBeanParcelable> listData) {
        this.listData = listData;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getOrgdate() {
        return orgdate;
    }

    public void setOrgdate(String orgdate) {
        this.orgdate = orgdate;
    }

    public String getAppobusiid() {
        return appobusiid;
    }

    public void setAppobusiid(String appobusiid) {
        this.appobusiid = appobusiid;
    }

    public String getAppobusiname() {
        return appobusiname;
    }

    public void setAppobusiname(String appobusiname) {
        this.appobusiname = appobusiname;
    }

}
