/*
 * Holds one resume record as plain fields with getters and setters and lets it move between
 * Android components inside a Parcel. writeToParcel writes the fields in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order, so the
 * two must always change together. The time list is the only collection field: it is written as a
 * count followed by that many strings. Neither path checks values, so nulls and zero defaults pass
 * through as given.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/*
 * 简历
 */
public class ResumeInfo implements Parcelable {
	
	/**
	 * Each int field holds 0 and each String holds null until a setter or the Parcel constructor
	 * fills it.
	 */
	private int mResumeId;
	private int mResumeUserId;
	private String mResumeYiXiang;
	/**
	 * May be null; after a Parcel round trip an empty list comes back as null, because the read
	 * side only builds a list for a count above 0.
	 */
	private ArrayList<String> mResumeTime;
	private String mResumeUserName;
	private String mResumeUserSex; 
	private String mResumeUserHeight;
	private String mResumeUserBirthday;
	private String mResumeUserSchool;
	private String mResumeEmail;
	private String mResumeTel;
	private String mResumeQQ;
	private String mResumeJianjie;
	private String mResumeExperience;
	
	/**
	 * Location is kept as name and id pairs for province, city and area, plus an address string;
	 * the parcel writes each name just before its id.
	 */
	private String mProviceName;
	private int mProviceId;
	private String mCityName;
	private int mCityId;
	private String mAreaName;
	private int mAreaId;
	private String mAddress;
	private String mImage;	
	
	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public int getmResumeId() {
		return mResumeId;
	}

	public void setmResumeId(int mResumeId) {
		this.mResumeId = mResumeId;
	}

	public int getmResumeUserId() {
		return mResumeUserId;
	}

	public void setmResumeUserId(int mResumeUserId) {
		this.mResumeUserId = mResumeUserId;
	}

	public String getmResumeYiXiang() {
		return mResumeYiXiang;
	}

	public void setmResumeYiXiang(String mResumeYiXiang) {
		this.mResumeYiXiang = mResumeYiXiang;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * object; the setter likewise keeps the caller's list.
	 */
	public ArrayList<String> getmResumeTime() {
		return mResumeTime;
	}

	public void setmResumeTime(ArrayList<String> mResumeTime) {
		this.mResumeTime = mResumeTime;
	}

	public String getmResumeUserName() {
		return mResumeUserName;
	}

	public void setmResumeUserName(String mResumeUserName) {
		this.mResumeUserName = mResumeUserName;
	}

	public String getmResumeUserSex() {
		return mResumeUserSex;
	}

	public void setmResumeUserSex(String mResumeUserSex) {
		this.mResumeUserSex = mResumeUserSex;
	}

	public String getmResumeUserHeight() {
		return mResumeUserHeight;
	}

	public void setmResumeUserHeight(String mResumeUserHeight) {
		this.mResumeUserHeight = mResumeUserHeight;
	}

	public String getmResumeUserBirthday() {
		return mResumeUserBirthday;
	}

	public void setmResumeUserBirthday(String mResumeUserBirthday) {
		this.mResumeUserBirthday = mResumeUserBirthday;
	}

	public String getmResumeUserSchool() {
		return mResumeUserSchool;
	}

	public void setmResumeUserSchool(String mResumeUserSchool) {
		this.mResumeUserSchool = mResumeUserSchool;
	}

	public String getmResumeEmail() {
		return mResumeEmail;
	}

	public void setmResumeEmail(String mResumeEmail) {
		this.mResumeEmail = mResumeEmail;
	}

	public String getmResumeTel() {
		return mResumeTel;
	}

	public void setmResumeTel(String mResumeTel) {
		this.mResumeTel = mResumeTel;
	}

	public String getmResumeQQ() {
		return mResumeQQ;
	}

	public void setmResumeQQ(String mResumeQQ) {
		this.mResumeQQ = mResumeQQ;
	}

	public String getmResumeJianjie() {
		return mResumeJianjie;
	}

	public void setmResumeJianjie(String mResumeJianjie) {
		this.mResumeJianjie = mResumeJianjie;
	}

	public String getmResumeExperience() {
		return mResumeExperience;
	}

	public void setmResumeExperience(String mResumeExperience) {
		this.mResumeExperience = mResumeExperience;
	}

	public String getmProviceName() {
		return mProviceName;
	}

	public void setmProviceName(String mProviceName) {
		this.mProviceName = mProviceName;
	}

	public int getmProviceId() {
		return mProviceId;
	}

	public void setmProviceId(int mProviceId) {
		this.mProviceId = mProviceId;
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

	public String getmAreaName() {
		return mAreaName;
	}

	public void setmAreaName(String mAreaName) {
		this.mAreaName = mAreaName;
	}

	public int getmAreaId() {
		return mAreaId;
	}

	public void setmAreaId(int mAreaId) {
		this.mAreaId = mAreaId;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public static final String RESUME_INFO = "resume_info";
	public static final String RESUME_INFO_LIST = "resume_info_list";

	/**
	 * Returns the CREATOR field itself.
	 */
	public static Parcelable.Creator<ResumeInfo> getCreator() {
		return CREATOR;
	}

	public ResumeInfo() {
	}

	@Override
	public int describeContents() {
		// 0 means none of the written values carry special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mResumeId);
		out.writeInt(mResumeUserId);
		out.writeString(mResumeYiXiang);
		
		// Null and empty lists both write a count of 0 and no strings; a list of three writes 3
		// and then the three strings in index order.
		int timeCount = 0;
		if(mResumeTime != null && mResumeTime.size() > 0) {
			timeCount = mResumeTime.size();
			out.writeInt(timeCount);
			for(int i = 0; i < timeCount; i++) {
				out.writeString(mResumeTime.get(i));
			}
		}else {
			out.writeInt(timeCount);
		}
		// From here on each field is one int or one string; writeString accepts null and the
		// matching readString returns null.
		out.writeString(mResumeUserName);
		out.writeString(mResumeUserSex);
		out.writeString(mResumeUserHeight);
		out.writeString(mResumeUserBirthday);
		out.writeString(mResumeUserSchool);
		out.writeString(mResumeEmail);
		out.writeString(mResumeTel);
		out.writeString(mResumeQQ);
		out.writeString(mResumeJianjie);
		out.writeString(mResumeExperience);
		out.writeString(mProviceName);
		out.writeInt(mProviceId);
		out.writeString(mCityName);
		out.writeInt(mCityId);
		out.writeString(mAreaName);
		out.writeInt(mAreaId);
		out.writeString(mAddress);
		out.writeString(mImage);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote; skipping a value, or reading an int where a
	 * string was written, shifts every later field.
	 */
	private ResumeInfo(Parcel in) {
		this.mResumeId = in.readInt();
		this.mResumeUserId = in.readInt();
		this.mResumeYiXiang = in.readString();
		
		int timeCount = in.readInt();
		// A count of 0 leaves the list null rather than empty, so users of the rebuilt object must
		// null-check the list even if the sender held an empty one.
		if(timeCount > 0) {
			this.mResumeTime = new ArrayList<String>();
			for(int i=0; i<timeCount; i++ ) {
				this.mResumeTime.add(in.readString());
			}
		}else {
			this.mResumeTime = null;
		}
		this.mResumeUserName = in.readString();
		this.mResumeUserSex = in.readString();
		this.mResumeUserHeight = in.readString();
		this.mResumeUserBirthday = in.readString();
		this.mResumeUserSchool = in.readString();
		this.mResumeEmail = in.readString();
		this.mResumeTel = in.readString();
		this.mResumeQQ = in.readString();
		this.mResumeJianjie = in.readString();
		this.mResumeExperience = in.readString();
		this.mProviceName = in.readString();
		this.mProviceId = in.readInt();
		this.mCityName = in.readString();
		this.mCityId = in.readInt();
		this.mAreaName = in.readString();
		this.mAreaId = in.readInt();
		this.mAddress = in.readString();
		this.mImage = in.readString();
	}

	/**
	 * Android finds this static field by name to rebuild instances; createFromParcel hands the
	 * Parcel straight to the private constructor.
	 */
	public static final Parcelable.Creator<ResumeInfo> CREATOR = new Parcelable.Creator<ResumeInfo>() {
		@Override
		public ResumeInfo createFromParcel(Parcel in) {
			return new ResumeInfo(in);
		}

		@Override
		public ResumeInfo[] newArray(int size) {
			// Returns an array of the given size filled with nulls.
			return new ResumeInfo[size];
		}
	};

}
