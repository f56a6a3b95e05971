/*
 * Parcelable holder of ten strings: five sc values and five val values that Gson reads from the
 * JSON keys val_A to val_E. writeToParcel and the private Parcel constructor must keep the same
 * field order, because Parcel strings are read back by position, not by name. Android rebuilds
 * instances through CREATOR.
 */
package com.app.hope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Answer implements Parcelable {

    public String sc1;
    public String sc2;
    public String sc3;
    public String sc4;
    public String sc5;
    @SerializedName("val_A")
    public String valA;
    @SerializedName("val_B")
    public String valB;
    @SerializedName("val_C")
    public String valC;
    @SerializedName("val_D")
    public String valD;
    @SerializedName("val_E")
    public String valE;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sc1 to sc5, then valA to valE; a null field is written as a null string and reads
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sc1);
        dest.writeString(this.sc2);
        dest.writeString(this.sc3);
        dest.writeString(this.sc4);
        dest.writeString(this.sc5);
        dest.writeString(this.valA);
        dest.writeString(this.valB);
        dest.writeString(this.valC);
        dest.writeString(this.valD);
        dest.writeString(this.valE);
    }

    /**
     * Android looks up CREATOR by name to rebuild Answer objects; newArray supplies typed arrays
     * when a list of them is unparcelled.
     */
    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes, so a new field needs the same slot in both
     * places.
     */
    private Answer(Parcel in) {
        this.sc1 = in.readString();
        this.sc2 = in.readString();
        this.sc3 = in.readString();
        this.sc4 = in.readString();
        this.sc5 = in.readString();
        this.valA = in.readString();
        this.valB = in.readString();
        this.valC = in.readString();
        this.valD = in.readString();
        this.valE = in.readString();
    }
}
