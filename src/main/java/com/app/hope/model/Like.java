/*
 * Parcelable record of ten strings and an int recommend that Gson fills, with create_time mapped
 * to createTime. writeToParcel and the private Parcel constructor share one order, ten strings
 * then the int, and CREATOR rebuilds instances from that stream.
 */
package com.app.hope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Like extends BaseModel implements Parcelable {

    public String id;
    public String realname;
    public String organize;
    public String position;
    public String region;
    public String province;
    public String city;
    public String mobile;
    @SerializedName("create_time")
    public String createTime;
    public String avatar;
    public int recommend;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.realname);
        dest.writeString(this.organize);
        dest.writeString(this.position);
        dest.writeString(this.region);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.mobile);
        dest.writeString(this.createTime);
        dest.writeString(this.avatar);
        // recommend goes last; if the JSON lacks it, it stays 0, and the reader must take it with
        // readInt in the final slot.
        dest.writeInt(this.recommend);
    }

    /**
     * Public no-arg constructor lets Gson and callers create an empty instance; the Parcel
     * constructor is private and is called from CREATOR.
     */
    public Like() {
    }

    /**
     * Reads ten strings in write order and then the int; any change to writeToParcel's order must
     * be made here at the same position.
     */
    private Like(Parcel in) {
        this.id = in.readString();
        this.realname = in.readString();
        this.organize = in.readString();
        this.position = in.readString();
        this.region = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.mobile = in.readString();
        this.createTime = in.readString();
        this.avatar = in.readString();
        this.recommend = in.readInt();
    }

    /**
     * Android locates this public static CREATOR by name when unparcelling Like objects or arrays
     * of them.
     */
    public static final Parcelable.Creator<Like> CREATOR = new Parcelable.Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel source) {
            return new Like(source);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };
}
