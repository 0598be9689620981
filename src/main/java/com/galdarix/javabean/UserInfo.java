/*
 * Holds company fields plus a user id with getters and setters and passes them through a Parcel.
 * writeToParcel writes the eight fields in a fixed order and the private constructor, reached
 * through CREATOR, reads them back in that order, so both must change together.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

	/**
	 * Same text as SUserInfo.USER_INFO.
	 */
	public static final String USER_INFO = "user_info"; 

	private int mCompanyId; // 企业ID
	private String mCompanyName;
	private String mCompanyAvatar;
	private String mCompanyEmail;

	private int mVerify;
	
	private String mCompanyPhone;
	
	private int mUserId;
	
	private String mCompnayDesc;
	
	public String getmCompnayDesc() {
		return mCompnayDesc;
	}

	public void setmCompnayDesc(String mCompnayDesc) {
		this.mCompnayDesc = mCompnayDesc;
	}

	public int getmUserId() {
		return mUserId;
	}

	public void setmUserId(int mUserId) {
		this.mUserId = mUserId;
	}

	public int getmVerify() {
		return mVerify;
	}

	public void setmVerify(int mVerify) {
		this.mVerify = mVerify;
	}

	public String getmCompanyPhone() {
		return mCompanyPhone;
	}

	public void setmCompanyPhone(String mCompanyPhone) {
		this.mCompanyPhone = mCompanyPhone;
	}

	public int getmCompanyId() {
		return mCompanyId;
	}

	public void setmCompanyId(int mCompanyId) {
		this.mCompanyId = mCompanyId;
	}

	public String getmCompanyName() {
		return mCompanyName;
	}

	public void setmCompanyName(String mCompanyName) {
		this.mCompanyName = mCompanyName;
	}

	public String getmCompanyAvatar() {
		return mCompanyAvatar;
	}

	public void setmCompanyAvatar(String mCompanyAvatar) {
		this.mCompanyAvatar = mCompanyAvatar;
	}

	public String getmCompanyEmail() {
		return mCompanyEmail;
	}

	public void setmCompanyEmail(String mCompanyEmail) {
		this.mCompanyEmail = mCompanyEmail;
	}

	public static Parcelable.Creator<UserInfo> getCreator() {
		return CREATOR;
	}

	public UserInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Types alternate unevenly, so the constructor must read int, three strings, int, string,
		// int, string in exactly this order.
		out.writeInt(mCompanyId);
		out.writeString(mCompanyName);
		out.writeString(mCompanyAvatar); 
		out.writeString(mCompanyEmail); 
		out.writeInt(mVerify);
		out.writeString(mCompanyPhone);
		out.writeInt(mUserId);
		out.writeString(mCompnayDesc);
	}

	/**
	 * A null string written on the other side is read back as null here.
	 */
	private UserInfo(Parcel in) {
		this.mCompanyId = in.readInt();
		this.mCompanyName = in.readString();
		this.mCompanyAvatar = in.readString(); 
		this.mCompanyEmail = in.readString(); 
		this.mVerify = in.readInt();
		this.mCompanyPhone = in.readString();
		this.mUserId = in.readInt();
		this.mCompnayDesc = in.readString(); 
	}

	/**
	 * createFromParcel delegates to the private constructor; newArray returns an array of nulls of
	 * the given size.
	 */
	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel in) {
			return new UserInfo(in);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

}
