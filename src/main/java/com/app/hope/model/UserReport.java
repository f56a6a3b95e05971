package com.app.hope.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The child's reports at the three levels the report screens offer (standard, advanced,
 * professional), each the address of that report or null when there is none. Filled by Gson and
 * passed inside Baby as a Parcelable.
 */
public class UserReport implements Parcelable {

    public String standard;
    public String advanced;
    public String professional;

    public UserReport() {
    }

    protected UserReport(Parcel in) {
        this.standard = in.readString();
        this.advanced = in.readString();
        this.professional = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.standard);
        dest.writeString(this.advanced);
        dest.writeString(this.professional);
    }

    public static final Creator<UserReport> CREATOR = new Creator<UserReport>() {
        @Override
        public UserReport createFromParcel(Parcel source) {
            return new UserReport(source);
        }

        @Override
        public UserReport[] newArray(int size) {
            return new UserReport[size];
        }
    };
}
