/*
 * Parcelable holder for four server strings: version code, update path, enterprise logo and
 * version description. writeToParcel writes them, and the private Parcel constructor reads them
 * back in the same order. Parcel strings are read by position, so both methods must list the
 * fields in the same sequence.
 */
package com.galdarix.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务器上的版本信息
 */
public class Config implements Parcelable {
    private String mVersionCode;
    private String mUpdatePath;
    private String mEnterpriseLogo;
    private String mVersionDesc;

    /**
     * The public no-argument constructor leaves every field null until its setter is called.
     */
    public Config() {
    }

    public String getmVersionCode() {
        return mVersionCode;
    }

    public void setmVersionCode(String mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public String getmUpdatePath() {
        return mUpdatePath;
    }

    public void setmUpdatePath(String mUpdatePath) {
        this.mUpdatePath = mUpdatePath;
    }

    public void setmEnterpriseLogo(String mEnterpriseLogo) {
        this.mEnterpriseLogo = mEnterpriseLogo;
    }

    public String getVersionDesc() {
        return mVersionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.mVersionDesc = versionDesc;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A field added here must be read at the matching position in Config(Parcel), or every
        // later field will read the wrong string.
        out.writeString(mVersionCode);
        out.writeString(mUpdatePath);
        out.writeString(mEnterpriseLogo);
        out.writeString(mVersionDesc);
    }

    /**
     * Android finds CREATOR by this exact name to rebuild Config objects. newArray only allocates
     * the array, so its elements start as null.
     */
    public static final Creator<Config> CREATOR = new Creator<Config>() {
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    private Config(Parcel in) {
        // These reads must follow the write order exactly: version code, update path, logo, then
        // description.
        mVersionCode = in.readString();
        mUpdatePath = in.readString();
        mEnterpriseLogo = in.readString();
        mVersionDesc = in.readString();
    }
}
