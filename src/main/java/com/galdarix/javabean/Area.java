/*
 * Parcelable value holder for an area with an int id plus title and code strings, copied field by
 * field into a Parcel and rebuilt in the same order: id, title, code. Objects come from the no-arg
 * constructor and setters, from the three-argument constructor, or from CREATOR.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兼职区域类
 */
public class Area implements Parcelable {

    public static final String AREA = "area";
    public static final String AREA_LIST = "area_list";
    public static final String AREA_ID = "area_id";

    private int mAreaId;
    private String mAreaTitle;
    private String mAreaCode;

    public Area() {
    }
    /**
     * Stores the arguments as given with no checks; a null title or code survives parceling as
     * null.
     */
    public Area(int areaId, String areaTitle, String areaCode) {
        mAreaId = areaId;
        mAreaTitle = areaTitle;
        mAreaCode = areaCode;
    }

    public String getmAreaCode() {
        return mAreaCode;
    }

    public void setmAreaCode(String mAreaCode) {
        this.mAreaCode = mAreaCode;
    }

    public int getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(int mAreaId) {
        this.mAreaId = mAreaId;
    }


    public String getmAreaTitle() {
        return mAreaTitle;
    }

    public void setmAreaTitle(String mAreaTitle) {
        this.mAreaTitle = mAreaTitle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mAreaId);
        out.writeString(mAreaTitle);
        out.writeString(mAreaCode);
    }

    /**
     * The framework looks up this static field by name to rebuild Area instances; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<Area> CREATOR
            = new Creator<Area>() {
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    /**
     * Must mirror writeToParcel's order, since swapping the title and code reads would silently
     * exchange the two strings.
     */
    private Area(Parcel in) {
        mAreaId = in.readInt();
        mAreaTitle = in.readString();
        mAreaCode = in.readString();
    }
}
