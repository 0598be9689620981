/*
 * Parcelable holder for a job listing. It carries ids and text for title, company, address,
 * salary, contact and area, a collect marker, a flag with a reason string, and province and city
 * names and ids. writeToParcel emits the fields in an order different from their declaration
 * order, starting at mJobId and ending with the province and city block, and the private Parcel
 * constructor reads that same order back. The two methods therefore form one format, and every
 * field, numeric or text, passes through unchanged with no validation.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class Job implements Parcelable {

    /**
     * Public string constants not used inside this class.
     */
    public static final String JOB = "job_info";
    public static final String JOB_ID = "job_id";
    public static final String JOB_LIST = "job_list";

    /**
     * Declared first but parceled last, after reason; their position in the stream is set by
     * writeToParcel, not by this declaration.
     */
    private String mProvinceName;
    private int mProvinceId;
    private String mCityName;
    private int mCityId;
/////////////////////////////////////////////////////////////////////////////

    private String reason;
    /**
     * Parceled as an int right after mCompanyEmail and before reason; its values are not
     * interpreted anywhere in this class.
     */
    private int flag;
    private int mJobId;
    private String mJobTitle;
    private String mJobType;
    private String mCompanyName;
    private int mCompanyId;
    private String mJobAddress;
    private String mJobTime;
    private String mJobRequireNum;
    private String mJobSalary;
    private String mJobContent;
    private int mJobAreaId;
    private String mJobAreaName;
    private String mContactPerson;
    private String mContactPhone;
    //icon
    private String mMenuImage;
    /**
     * An int rather than a boolean, written with writeInt, so any value round-trips exactly as
     * set.
     */
    private int mIsCollect;
    private String mJobWorkTime;
    private String mCompanyEmail;
    /**
     * Static field the framework finds by name to rebuild Job instances; getCreator also hands it
     * out.
     */
    public static final Parcelable.Creator<Job> CREATOR
            = new Parcelable.Creator<Job>() {
        public Job createFromParcel(Parcel in) {
            return new Job(in);
        }

        public Job[] newArray(int size) {
            return new Job[size];
        }
    };

    public String getmProvinceName() {
        return mProvinceName;
    }

    public void setmProvinceName(String mProvinceName) {
        this.mProvinceName = mProvinceName;
    }

    public int getmProvinceId() {
        return mProvinceId;
    }

    public void setmProvinceId(int mProvinceId) {
        this.mProvinceId = mProvinceId;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public int getmCityId() {
        return mCityId;
    }

    public void setmCityId(int mCityId) {
        this.mCityId = mCityId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the same shared CREATOR instance each time, not a new one.
     */
    public static Creator<Job> getCreator() {
        return CREATOR;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getmIsCollect() {
        return mIsCollect;
    }

    public void setmIsCollect(int mIsCollect) {
        this.mIsCollect = mIsCollect;
    }

    public String getmCompanyEmail() {
        return mCompanyEmail;
    }

    public void setmCompanyEmail(String mCompanyEmail) {
        this.mCompanyEmail = mCompanyEmail;
    }

    public String getmJobWorkTime() {
        return mJobWorkTime;
    }

    public void setmJobWorkTime(String mJobWorkTime) {
        this.mJobWorkTime = mJobWorkTime;
    }

    public int getmJobId() {
        return mJobId;
    }

    public void setmJobId(int mJobId) {
        this.mJobId = mJobId;
    }

    public String getmJobTitle() {
        return mJobTitle;
    }

    public void setmJobTitle(String mJobTitle) {
        this.mJobTitle = mJobTitle;
    }

    public String getmJobType() {
        return mJobType;
    }

    public void setmJobType(String mJobType) {
        this.mJobType = mJobType;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public int getmCompanyId() {
        return mCompanyId;
    }

    public void setmCompanyId(int mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public String getmJobAddress() {
        return mJobAddress;
    }

    public void setmJobAddress(String mJobAddress) {
        this.mJobAddress = mJobAddress;
    }

    public String getmJobTime() {
        return mJobTime;
    }

    public void setmJobTime(String mJobTime) {
        this.mJobTime = mJobTime;
    }

    public String getmJobRequireNum() {
        return mJobRequireNum;
    }

    public void setmJobRequireNum(String mJobRequireNum) {
        this.mJobRequireNum = mJobRequireNum;
    }

    public String getmJobSalary() {
        return mJobSalary;
    }

    public void setmJobSalary(String mJobSalary) {
        this.mJobSalary = mJobSalary;
    }

    public String getmJobContent() {
        return mJobContent;
    }

    public void setmJobContent(String mJobContent) {
        this.mJobContent = mJobContent;
    }

    public int getmJobAreaId() {
        return mJobAreaId;
    }

    public void setmJobAreaId(int mJobAreaId) {
        this.mJobAreaId = mJobAreaId;
    }

    public String getmJobAreaName() {
        return mJobAreaName;
    }

    public void setmJobAreaName(String mJobAreaName) {
        this.mJobAreaName = mJobAreaName;
    }

    public String getmContactPerson() {
        return mContactPerson;
    }

    public void setmContactPerson(String mContactPerson) {
        this.mContactPerson = mContactPerson;
    }

    public String getmContactPhone() {
        return mContactPhone;
    }

    public void setmContactPhone(String mContactPhone) {
        this.mContactPhone = mContactPhone;
    }

    public String getmMenuImage() {
        return mMenuImage;
    }

    public void setmMenuImage(String mMenuImage) {
        this.mMenuImage = mMenuImage;
    }

    /**
     * Leaves the ints at 0 and the strings null until setters run; those defaults parcel without
     * trouble, because writeString accepts null.
     */
    public Job() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes all 24 fields: 20 job fields, then the 4 province and city values. Each int and
        // string call must line up with the reads in the private constructor, since an int read
        // where a string was written throws every later field out of step.
        out.writeInt(mJobId);
        out.writeString(mJobTitle);
        out.writeString(mJobType);
        out.writeString(mCompanyName);
        out.writeInt(mCompanyId);
        out.writeString(mJobAddress);
        out.writeString(mJobTime);
        out.writeString(mJobRequireNum);
        out.writeString(mJobSalary);
        out.writeString(mJobContent);
        out.writeInt(mJobAreaId);
        out.writeString(mJobAreaName);
        out.writeString(mContactPerson);
        out.writeString(mContactPhone);
        out.writeString(mMenuImage);
        out.writeInt(mIsCollect);
        out.writeString(mJobWorkTime);
        out.writeString(mCompanyEmail);
        out.writeInt(flag);
        out.writeString(reason);

        // This province and city block is written last, so any field added after it must also be
        // read after mCityId.
        out.writeString(mProvinceName);
        out.writeInt(mProvinceId);
        out.writeString(mCityName);
        out.writeInt(mCityId);
    }

    /**
     * Mirrors writeToParcel call for call. For example, mJobId is read with readInt, then title,
     * type and company name with readString, then mCompanyId with readInt; a missing read here
     * would shift every later value by one slot.
     */
    private Job(Parcel in) {
        mJobId = in.readInt();
        mJobTitle = in.readString();
        mJobType = in.readString();
        mCompanyName = in.readString();
        mCompanyId = in.readInt();
        mJobAddress = in.readString();
        mJobTime = in.readString();
        mJobRequireNum = in.readString();
        mJobSalary = in.readString();
        mJobContent = in.readString();
        mJobAreaId = in.readInt();
        mJobAreaName = in.readString();
        mContactPerson = in.readString();
        mContactPhone = in.readString();
        mMenuImage = in.readString();
        mIsCollect = in.readInt();
        mJobWorkTime = in.readString();
        mCompanyEmail = in.readString();
        flag = in.readInt();
        reason = in.readString();

        // Read last, matching the trailing block that writeToParcel writes.
        mProvinceName = in.readString();
        mProvinceId = in.readInt();
        mCityName = in.readString();
        mCityId = in.readInt();
    }
}
