/*
 * Parcelable pair of an int category id and a title string, created through either constructor or
 * rebuilt from a Parcel by CREATOR. writeToParcel writes the id and then the title, and the
 * private Parcel constructor reads them back in that order.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兼职类别
 */
public class MulJobCategory implements Parcelable {
    /**
     * Public string constants not read inside this class.
     */
    public static final String CATEGORY = "category";
    public static final String CATEGORY_LIST = "category_list";

    private int mCategoryId;
    private String mCategoryTitle;

    public MulJobCategory() {
    }

    public MulJobCategory(int categoryId, String categoryTitle) {
        mCategoryId = categoryId;
        mCategoryTitle = categoryTitle;
    }

    public int getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }


    public String getmCategoryTitle() {
        return mCategoryTitle;
    }

    public void setmCategoryTitle(String mCategoryTitle) {
        this.mCategoryTitle = mCategoryTitle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCategoryId);
        out.writeString(mCategoryTitle);
    }

    public static final Creator<MulJobCategory> CREATOR
            = new Creator<MulJobCategory>() {
        public MulJobCategory createFromParcel(Parcel in) {
            return new MulJobCategory(in);
        }

        public MulJobCategory[] newArray(int size) {
            return new MulJobCategory[size];
        }
    };

    /**
     * Reading the title before the id would misread the stream, so this order has to stay in step
     * with writeToParcel.
     */
    private MulJobCategory(Parcel in) {
        mCategoryId = in.readInt();
        mCategoryTitle = in.readString();
    }
}
