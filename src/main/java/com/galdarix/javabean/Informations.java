/*
 * Parcelable holder for one information item: two long ids and ten strings, plus nested string
 * constants for channel ids. writeToParcel writes both longs first and then the strings in a fixed
 * sequence, and the private Parcel constructor reads them back one for one, so the two lists
 * together form a single serialization format. Instances are filled through the no-arg constructor
 * and setters or rebuilt by CREATOR. Nothing here validates or parses the values, including the
 * counts and time strings, which stay as text.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class Informations implements Parcelable {

    /**
     * Public string constants not referenced in this class; they are exposed for other code to
     * share.
     */
    public static final String INFORMATION = "informations";
    public static final String INFORMATION_LIST = "informations_list";
    public static final String POSITION = "position";

    /**
     * Held as a long, unlike the int ids in the sibling beans, and written with writeLong;
     * changing it to int would need matching writeInt and readInt calls, or every later field
     * would be read shifted.
     */
    private long mInformationsId;
    private long mInformationChannelId;
    private String mInformationsTitle;
    private String mInformationStyle;
    private String mInformationKeywords;
    private String mInformationDesc;
    private String mInformationAuthor;
    private String mInformationSource;
    /**
     * Stored as a string, so any numeric use needs parsing by the caller; null passes through
     * parceling unchanged.
     */
    private String mInformationCounts;
    /**
     * Both time fields are opaque strings; no format is enforced or parsed in this class.
     */
    private String mInformationDtTime;
    private String mInformationEditTime;
    private String mInformationsContent;

    public Informations() {}

    public long getmInformationsId() {
        return mInformationsId;
    }

    public void setmInformationsId(long mInformationsId) {
        this.mInformationsId = mInformationsId;
    }

    public long getmInformationChannelId() {
        return mInformationChannelId;
    }

    public void setmInformationChannelId(long mInformationChannelId) {
        this.mInformationChannelId = mInformationChannelId;
    }

    public String getmInformationsTitle() {
        return mInformationsTitle;
    }

    public void setmInformationsTitle(String mInformationsTitle) {
        this.mInformationsTitle = mInformationsTitle;
    }

    public String getmInformationStyle() {
        return mInformationStyle;
    }

    public void setmInformationStyle(String mInformationStyle) {
        this.mInformationStyle = mInformationStyle;
    }

    public String getmInformationKeywords() {
        return mInformationKeywords;
    }

    public void setmInformationKeywords(String mInformationKeywords) {
        this.mInformationKeywords = mInformationKeywords;
    }

    public String getmInformationDesc() {
        return mInformationDesc;
    }

    public void setmInformationDesc(String mInformationDesc) {
        this.mInformationDesc = mInformationDesc;
    }

    public String getmInformationAuthor() {
        return mInformationAuthor;
    }

    public void setmInformationAuthor(String mInformationAuthor) {
        this.mInformationAuthor = mInformationAuthor;
    }

    public String getmInformationSource() {
        return mInformationSource;
    }

    public void setmInformationSource(String mInformationSource) {
        this.mInformationSource = mInformationSource;
    }

    public String getmInformationCounts() {
        return mInformationCounts;
    }

    public void setmInformationCounts(String mInformationCounts) {
        this.mInformationCounts = mInformationCounts;
    }

    public String getmInformationDtTime() {
        return mInformationDtTime;
    }

    public void setmInformationDtTime(String mInformationDtTime) {
        this.mInformationDtTime = mInformationDtTime;
    }

    public String getmInformationEditTime() {
        return mInformationEditTime;
    }

    public void setmInformationEditTime(String mInformationEditTime) {
        this.mInformationEditTime = mInformationEditTime;
    }

    public String getmInformationsContent() {
        return mInformationsContent;
    }

    public void setmInformationsContent(String mInformationsContent) {
        this.mInformationsContent = mInformationsContent;
    }

    /**
     * Zero declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(mInformationsId);
        out.writeLong(mInformationChannelId);
        out.writeString(mInformationsTitle);
        out.writeString(mInformationStyle);
        out.writeString(mInformationKeywords);
        out.writeString(mInformationDesc);
        out.writeString(mInformationAuthor);
        out.writeString(mInformationSource);
        out.writeString(mInformationCounts);
        out.writeString(mInformationDtTime);
        out.writeString(mInformationEditTime);
        out.writeString(mInformationsContent);
    }

    /**
     * The framework locates this static field by name when unmarshalling; newArray only allocates
     * an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<Informations> CREATOR
            = new Parcelable.Creator<Informations>() {
        public Informations createFromParcel(Parcel in) {
            return new Informations(in);
        }

        public Informations[] newArray(int size) {
            return new Informations[size];
        }
    };

    /**
     * Reads in writeToParcel's order. If content were read before edit time, for example, the edit
     * time text would land in mInformationsContent and the content in mInformationEditTime, with
     * no error, because both are strings.
     */
    private Informations(Parcel in) {
        mInformationsId = in.readLong();
        mInformationChannelId = in.readLong();
        mInformationsTitle = in.readString();
        mInformationStyle = in.readString();
        mInformationKeywords = in.readString();
        mInformationDesc = in.readString();
        mInformationAuthor = in.readString();
        mInformationSource = in.readString();
        mInformationCounts = in.readString();
        mInformationDtTime = in.readString();
        mInformationEditTime = in.readString();
        mInformationsContent = in.readString();
    }

    /**
     * 资讯类别ID
     */
    public class INFORNATION_CHANNEL_ID {
        /**
         * 全部资讯列表
         */
        public static final String ALL_INFORMATION = "445";
        /**
         * 兼职行情资讯列表
         */
        public static final String LINE_INFORMATION_ID = "222";
        /**
         * 招聘信息资讯列表
         */
        public static final String ENTERPRISE_INFORMATION_ID = "106";
    }

}
