/*
 * Report-share record that Gson fills from snake_case JSON keys and that Android can pass between
 * components as a Parcel. writeToParcel and the protected Parcel constructor walk twelve strings,
 * then the float star, then mark, in one shared order. Any field change must land at the same
 * position in both. ShareModel wraps one instance under the data key.
 */
package com.app.hope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareContent implements Parcelable {


    public String id;
    @SerializedName("fk_children_id")
    public String fkChildrenId;
    @SerializedName("test_id")
    public String testId;
    @SerializedName("test_point")
    public String testPoint;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("report_uuid")
    public String reportUuid;
    public String name;
    public String level;
    @SerializedName("test_description")
    public String testDescription;
    //大于 该标准的描述
    @SerializedName("test_high_result")
    public String testHighResult;
    //小于 该标准的描述
    @SerializedName("test_low_result")
    public String testLowResult;
    //相似同龄人的测评结果描述
    @SerializedName("test_relative_effect")
    public String testRelativeEffect;
    //分享来的测评等级评价星级
    public float star;
    public String mark;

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
        dest.writeString(this.fkChildrenId);
        dest.writeString(this.testId);
        dest.writeString(this.testPoint);
        dest.writeString(this.createTime);
        dest.writeString(this.reportUuid);
        dest.writeString(this.name);
        dest.writeString(this.level);
        dest.writeString(this.testDescription);
        dest.writeString(this.testHighResult);
        dest.writeString(this.testLowResult);
        dest.writeString(this.testRelativeEffect);
        // star is the only non-string field and sits between strings, so writeFloat here must meet
        // readFloat at the same slot; if the JSON has no star, it stays 0.0.
        dest.writeFloat(this.star);
        dest.writeString(this.mark);
    }

    /**
     * No-arg constructor for Gson and direct creation; the strings start null and star starts at
     * 0.
     */
    public ShareContent() {
    }

    /**
     * Mirrors writeToParcel: twelve readString calls, readFloat for star, then mark.
     */
    protected ShareContent(Parcel in) {
        this.id = in.readString();
        this.fkChildrenId = in.readString();
        this.testId = in.readString();
        this.testPoint = in.readString();
        this.createTime = in.readString();
        this.reportUuid = in.readString();
        this.name = in.readString();
        this.level = in.readString();
        this.testDescription = in.readString();
        this.testHighResult = in.readString();
        this.testLowResult = in.readString();
        this.testRelativeEffect = in.readString();
        this.star = in.readFloat();
        this.mark = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name; newArray gives typed arrays for
     * unparcelled lists.
     */
    public static final Parcelable.Creator<ShareContent> CREATOR = new Parcelable.Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel source) {
            return new ShareContent(source);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };
}
