/*
 * Plain value holder for an about entry with an int id and three strings, passed between Android
 * components through a Parcel. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order (the int id first, then title, content and time) because a Parcel is
 * read back by position.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class About implements Parcelable {

    /**
     * Public string constant not read anywhere inside this class.
     */
    public static final String ABOUT = "about";

    private int mAboutId;
    private String mAboutTitle;
    private String mAboutContent;
    private String mAboutTime;



    public About() {}

    public int getmAboutId() {
        return mAboutId;
    }

    public void setmAboutId(int mAboutId) {
        this.mAboutId = mAboutId;
    }

    public String getmAboutTitle() {
        return mAboutTitle;
    }

    public void setmAboutTitle(String mAboutTitle) {
        this.mAboutTitle = mAboutTitle;
    }

    public String getmAboutContent() {
        return mAboutContent;
    }

    public void setmAboutContent(String mAboutContent) {
        this.mAboutContent = mAboutContent;
    }

    public String getmAboutTime() {
        return mAboutTime;
    }

    public void setmAboutTime(String mAboutTime) {
        this.mAboutTime = mAboutTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mAboutId);
        out.writeString(mAboutTitle);
        out.writeString(mAboutContent);
        out.writeString(mAboutTime);
    }

    /**
     * Parcelable requires this static field: the framework finds it by name to rebuild About
     * objects and arrays of them.
     */
    public static final Parcelable.Creator<About> CREATOR
            = new Parcelable.Creator<About>() {
        public About createFromParcel(Parcel in) {
            return new About(in);
        }

        public About[] newArray(int size) {
            return new About[size];
        }
    };

    /**
     * Reads the fields in exactly writeToParcel's order, so a new field has to go at the same
     * position in both methods.
     */
    private About(Parcel in) {
        mAboutId = in.readInt();
        mAboutTitle = in.readString();
        mAboutContent = in.readString();
        mAboutTime = in.readString();
    }
}
