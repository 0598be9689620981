/*
 * Carries a flat set of user fields with getters and setters and flattens them into a Parcel.
 * writeToParcel emits the ints and strings in a fixed order and the private constructor, reached
 * through CREATOR, reads them back in that same order; a new field must be added at matching
 * positions in both. No field is a collection, so every instance writes the same sequence of value
 * types.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class SUserInfo implements Parcelable {

	/**
	 * Same text as UserInfo.USER_INFO, so the two constants cannot be told apart by value.
	 */
	public static final String USER_INFO = "user_info"; 
	public static final String USER_INFO_LIST = "user_info_list";

	/**
	 * Ints default to 0 and Strings to null when never set; both travel through the Parcel
	 * unchanged, nulls included.
	 */
	private int mUserId; 
	private String mUserName;
	private String mUserAvatar;
	private int mUserType;
	
	private String mName;
	private int mJianLiId;
	private String mSex;
	private String mPhone;
	
	private String mXuanyan;
	
	private int mToupiaoId;
	private String mToupiaoImg;
	private String mSchool;
	private String mContent;
	private int mPiaoNum;
	private int mMoneyNum;
	
	public String getmXuanyan() {
		return mXuanyan;
	}

	public void setmXuanyan(String mXuanyan) {
		this.mXuanyan = mXuanyan;
	}

	public int getmToupiaoId() {
		return mToupiaoId;
	}

	public void setmToupiaoId(int mToupiaoId) {
		this.mToupiaoId = mToupiaoId;
	}

	public String getmToupiaoImg() {
		return mToupiaoImg;
	}

	public void setmToupiaoImg(String mToupiaoImg) {
		this.mToupiaoImg = mToupiaoImg;
	}

	public String getmSchool() {
		return mSchool;
	}

	public void setmSchool(String mSchool) {
		this.mSchool = mSchool;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public int getmPiaoNum() {
		return mPiaoNum;
	}

	public void setmPiaoNum(int mPiaoNum) {
		this.mPiaoNum = mPiaoNum;
	}

	public int getmMoneyNum() {
		return mMoneyNum;
	}

	public void setmMoneyNum(int mMoneyNum) {
		this.mMoneyNum = mMoneyNum;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public String getmSex() {
		return mSex;
	}

	public void setmSex(String mSex) {
		this.mSex = mSex;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public int getmJianLiId() {
		return mJianLiId;
	}

	public void setmJianLiId(int mJianLiId) {
		this.mJianLiId = mJianLiId;
	}

	public int getmUserId() {
		return mUserId;
	}

	public void setmUserId(int mUserId) {
		this.mUserId = mUserId;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getmUserAvatar() {
		return mUserAvatar;
	}

	public void setmUserAvatar(String mUserAvatar) {
		this.mUserAvatar = mUserAvatar;
	}

	public int getmUserType() {
		return mUserType;
	}

	public void setmUserType(int mUserType) {
		this.mUserType = mUserType;
	}

	/**
	 * Returns the CREATOR field itself.
	 */
	public static Parcelable.Creator<SUserInfo> getCreator() {
		return CREATOR;
	}

	public SUserInfo() {
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors or other special contents are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order is the layout the constructor depends on; the blank lines only group fields
		// and add nothing to the stream.
		out.writeInt(mUserId);
		out.writeString(mUserName);
		out.writeString(mUserAvatar); 
		out.writeInt(mUserType);
		
		out.writeString(mName); 
		out.writeInt(mJianLiId);
		out.writeString(mSex);
		out.writeString(mPhone);
		
		out.writeString(mXuanyan); 
		
		out.writeInt(mToupiaoId);
		out.writeString(mToupiaoImg); 
		out.writeString(mSchool); 
		out.writeString(mContent); 
		out.writeInt(mPiaoNum); 
		out.writeInt(mMoneyNum);  
	}

	/**
	 * Mirrors writeToParcel step for step: the fifth value read goes into mName because the fifth
	 * value written is mName.
	 */
	private SUserInfo(Parcel in) {
		this.mUserId = in.readInt(); 
		this.mUserName = in.readString();
		this.mUserAvatar = in.readString(); 
		this.mUserType = in.readInt();   
		
		this.mName = in.readString(); 
		this.mJianLiId = in.readInt();
		this.mSex = in.readString();
		this.mPhone = in.readString(); 
		
		this.mXuanyan = in.readString(); 
		
		this.mToupiaoId = in.readInt();
		this.mToupiaoImg = in.readString(); 
		this.mSchool = in.readString(); 
		this.mContent = in.readString(); 
		this.mPiaoNum = in.readInt(); 
		this.mMoneyNum = in.readInt();  
	}

	/**
	 * Rebuilds objects from a Parcel through the private constructor; newArray returns an array of
	 * nulls of the requested size.
	 */
	public static final Parcelable.Creator<SUserInfo> CREATOR = new Parcelable.Creator<SUserInfo>() {
		@Override
		public SUserInfo createFromParcel(Parcel in) {
			return new SUserInfo(in);
		}

		@Override
		public SUserInfo[] newArray(int size) {
			return new SUserInfo[size];
		}
	};

}
