/*
 * Child profile that Gson fills, with SerializedName mapping snake_case JSON keys onto the fields,
 * and that Android can pass between components as a Parcel. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order: sixteen strings, the int age, the exam log list,
 * the two exam strings, then the nested UserReport. The two must change together, or every later
 * field reads the wrong bytes. The exam log list goes through writeList, so each ExamLog must be a
 * value Parcel can write generically.
 */
package com.app.hope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.hope.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Baby extends BaseModel implements Parcelable {

    public String id;
    public String name;
    public String birthday;
    public String kindergarten;
    @SerializedName("kindergarten_level")
    public String kindergartenLevel;
    @SerializedName("main_educator")
    public String educator;
    @SerializedName("number_of_bros")
    public String babyNum;
    @SerializedName("order_in_family")
    public String babyIndex;
    public String gender;
    public String avatar;
    public String province;
    public String city;
    public String region;
    public String living_province;
    public String living_city;
    public String living_region;
    //宝宝周岁
    public int age;
    @SerializedName("examLogs")
    public List<ExamLog> examLog;
    //量表ID
    @SerializedName("nextExam")
    public String doingExam;
    //正在进行的量表
    public String nowExam;
    //该宝宝的全部测评
    public UserReport reports;

    /**
     * No-arg constructor for Gson and direct creation; fields start null and age starts at 0.
     */
    public Baby() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.birthday);
        dest.writeString(this.kindergarten);
        dest.writeString(this.kindergartenLevel);
        dest.writeString(this.educator);
        dest.writeString(this.babyNum);
        dest.writeString(this.babyIndex);
        dest.writeString(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.region);
        dest.writeString(this.living_province);
        dest.writeString(this.living_city);
        dest.writeString(this.living_region);
        // age is the only int among the leading fields, so writeInt here must meet readInt at the
        // same slot.
        dest.writeInt(this.age);
        // writeList writes the size and then each element through writeValue; a null list is
        // written as size -1.
        dest.writeList(this.examLog);
        dest.writeString(this.doingExam);
        dest.writeString(this.nowExam);
        // writeParcelable records the class name before the data; a null reports is allowed and
        // reads back as null.
        dest.writeParcelable(this.reports, flags);
    }

    /**
     * Used by CREATOR below; it mirrors writeToParcel field for field.
     */
    protected Baby(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.birthday = in.readString();
        this.kindergarten = in.readString();
        this.kindergartenLevel = in.readString();
        this.educator = in.readString();
        this.babyNum = in.readString();
        this.babyIndex = in.readString();
        this.gender = in.readString();
        this.avatar = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.region = in.readString();
        this.living_province = in.readString();
        this.living_city = in.readString();
        this.living_region = in.readString();
        this.age = in.readInt();
        // A fresh list is made before readList, so a null list written as -1 comes back empty, not
        // null.
        this.examLog = new ArrayList<ExamLog>();
        // ExamLog's class loader is passed so the list elements can be resolved during
        // unparcelling.
        in.readList(this.examLog, ExamLog.class.getClassLoader());
        this.doingExam = in.readString();
        this.nowExam = in.readString();
        // UserReport's class loader resolves the class name that writeParcelable stored.
        this.reports = in.readParcelable(UserReport.class.getClassLoader());
    }

    /**
     * Android finds CREATOR by name; createFromParcel delegates to the protected constructor.
     */
    public static final Creator<Baby> CREATOR = new Creator<Baby>() {
        @Override
        public Baby createFromParcel(Parcel source) {
            return new Baby(source);
        }

        @Override
        public Baby[] newArray(int size) {
            return new Baby[size];
        }
    };
}
