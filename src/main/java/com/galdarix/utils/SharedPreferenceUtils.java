/*
 * Keeps login, account, contact and city settings as key-value pairs in the private preference
 * file "galdarix". Each setter opens that file, writes one key through an Editor and calls commit.
 * Each getter opens the file again and returns the stored value or a fixed default. The class
 * holds no fields, so separate instances, such as the one UserInfoActivity creates, read and write
 * the same data. A key must keep one value type, since reading it through a getter of another type
 * throws ClassCastException.
 */
package com.galdarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
	/**
	 * commit writes the change synchronously, so the new open_id is stored by the time the method
	 * returns.
	 */
	public void setOpenId(Context context,String id){
		 SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("open_id", id);
		 editor.commit(); //提交修改
	}
	
	/**
	 * Returns an empty string when open_id was never written; the trailing +"" leaves a stored
	 * string unchanged.
	 */
	public String getOpenId(Context context){
		String mOpenId = null;
		SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		mOpenId = iPreferences.getString("open_id", "");
		return mOpenId+"";
	}
	
	/**
	 * Stores the code as an int, while getVertifyCode hands it back as text.
	 */
	public void setVertifyCode(Context context,int mCode){
		 SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putInt("vertify_code", mCode);
		 editor.commit(); //提交修改
	}
	
	/**
	 * Converts the stored int to a string, so a saved 4821 comes back as "4821" and a missing key
	 * as "0".
	 */
	public String getVertifyCode(Context context){
		int mCode = 0;
		SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		mCode = iPreferences.getInt("vertify_code", 0);
		return mCode+"";
	}
	
	public void setIsFirstSetup(Context context,boolean isfirst){
		 SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putBoolean("isfirst", isfirst);
		 editor.commit(); //提交修改
	}
	
    /**
     * Defaults to true, so it reports a first setup until setIsFirstSetup writes false.
     */
    public boolean getIsFirstSetup(Context context){
    	boolean isFirst = true;
		SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		isFirst = iPreferences.getBoolean("isfirst", true);
		return isFirst;
	}
    
	public void setIsRbPsw(Context context,boolean isRemember){
		 SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putBoolean("is_remeber", isRemember);
		 editor.commit(); //提交修改
	}
	
    /**
     * The key is spelled is_remeber in both setter and getter; changing only one of them would
     * make this getter fall back to true.
     */
    public boolean getIsRbPsw(Context context){
    	boolean isRemember = true;
		SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		isRemember = iPreferences.getBoolean("is_remeber", true);
		return isRemember;
	}
    
	public void setIsPush(Context context,boolean isPush){
		 SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putBoolean("is_push", isPush);
		 editor.commit(); //提交修改
	}
	
    /**
     * Defaults to true when is_push was never written.
     */
    public boolean getIsPush(Context context){
    	boolean isPush = true;
		SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		isPush = iPreferences.getBoolean("is_push", true);
		return isPush;
	}
	
	public void setIsLogin(Context context,boolean isLogin){
		 SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putBoolean("is_login", isLogin);
		 editor.commit(); //提交修改
	}
	
    /**
     * Defaults to false, so UserInfoActivity sends a user with no stored login state to
     * LoginActivity instead of voting.
     */
    public boolean getIsLogin(Context context){
    	boolean isLogin = false;
		SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		isLogin = iPreferences.getBoolean("is_login", false);
		return isLogin;
	}
    
	
	/**
	 * Writes company_id, the key getCompanyId reads and UserInfoActivity uses as the voter id.
	 */
	public void setCompanyId(Context context,int id){
		 SharedPreferences iPreferences = context.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putInt("company_id", id);
		 editor.commit(); //提交修改
	}
	
	/**
	 * Reads company_id_, with a trailing underscore, which is a separate key from company_id:
	 * values saved through setCompanyId never show up here, and a missing key gives 0.
	 */
	public int getCompanyId2(Context mContext){
    	int mClientId = 0;
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		mClientId = iPreferences.getInt("company_id_", 0);
		return mClientId;
	}
    
	/**
	 * Writes only company_id_; getCompanyId and the voter id it feeds are unaffected.
	 */
	public void setCompanyId2(Context mContext,int id){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putInt("company_id_", id);
		 editor.commit(); //提交修改
	}
   
	/**
	 * Returns 0 when no company_id is stored, and UserInfoActivity then passes that 0 on as the
	 * voter id.
	 */
	public int getCompanyId(Context mContext){
    	int mClientId = 0;
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		mClientId = iPreferences.getInt("company_id", 0);
		return mClientId;
	}
	
	/**
	 * Stores the given string under user_passwrod, the same spelling the getter reads, which
	 * returns an empty string when nothing was saved.
	 */
	public void setUserPasswrod(Context mContext,String clientPassword){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("user_passwrod", clientPassword);
		 editor.commit(); //提交修改
	}
	
	public String getUserPasswrod(Context mContext){
    	String clientPassword = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		clientPassword = iPreferences.getString("user_passwrod", "");
		return clientPassword;
	}
	
	/**
	 * Writes head_icon, the key getCompanyHeadIcon reads; head_icon_path is a different key.
	 */
	public void setCompanyHeadIcon(Context mContext, String imgUrl){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("head_icon", imgUrl);
		 editor.commit(); //提交修改
	}
	/**
	 * 获取公司图标
	 * @param mContext
	 * @return
	 */
	public String getCompanyHeadIcon(Context mContext){
    	String imgUrl = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		imgUrl = iPreferences.getString("head_icon", "");
		return imgUrl;
	}
	
	/**
	 * Uses head_icon_path, kept apart from head_icon, so the two values are stored side by side
	 * and neither setter overwrites the other.
	 */
	public void setUserHeadIconPath(Context mContext, String imgPath){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("head_icon_path", imgPath);
		 editor.commit(); //提交修改
	}
	
	public String getUserHeadIconPath(Context mContext){
    	String iconPath = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		iconPath = iPreferences.getString("head_icon_path", "");
		return iconPath;
	}
	
	/**
	 * city_code and city_name are written by separate calls, so setting one leaves the other at
	 * its previous value or empty.
	 */
	public void setCityCode(Context mContext, String cityCode){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("city_code", cityCode);
		 editor.commit(); //提交修改
	}
	
	public String getCityCode(Context mContext){
    	String cityCode = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		cityCode = iPreferences.getString("city_code", "");
		return cityCode;
	}
	
	public void setCityName(Context mContext, String cityName){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("city_name", cityName);
		 editor.commit(); //提交修改
	}
	
	public String getCityName(Context mContext){
    	String cityName = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		cityName = iPreferences.getString("city_name", "");
		return cityName;
	}
	
	/**
	 * Stores an int flag under is_verify; getIsVerify returns 0 when it was never written.
	 */
	public void setIsVerify(Context mContext, int isVerify){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putInt("is_verify", isVerify);
		 editor.commit(); //提交修改
	}
	
	public int getIsVerify(Context mContext){
    	int isVerify = 0;
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		isVerify = iPreferences.getInt("is_verify", 0);
		return isVerify;
	}
	
	/**
	 * Saved under user_address, returned as an empty string when absent.
	 */
	public void setUserAddress(Context mContext,String clientDetail){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("user_address", clientDetail);
		 editor.commit(); //提交修改
	}
	
	public String getUserAddress(Context mContext){
    	String clientDetail = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		clientDetail = iPreferences.getString("user_address", "");
		return clientDetail;
	}
	
	public void setCompanyEmail(Context mContext,String companyEmail){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("company_email", companyEmail);
		 editor.commit(); //提交修改
	}
	
	public String getCompanyEmail(Context mContext){
    	String companyEmail = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		companyEmail = iPreferences.getString("company_email", "");
		return companyEmail;
	}
	
	/**
	 * Saved under user_tel, not a company_ key, so anything reading the file directly must look
	 * for user_tel.
	 */
	public void setCompanyTel(Context mContext,String clientPhone){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("user_tel", clientPhone);
		 editor.commit(); //提交修改
	}
	
	public String getCompanyTel(Context mContext){
    	String clientPhone = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		clientPhone = iPreferences.getString("user_tel", "");
		return clientPhone;
	}
	
	/**
	 * Uses the user_name key, not a company_ key.
	 */
	public void setCompanyName(Context mContext,String clientName){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("user_name", clientName);
		 editor.commit(); //提交修改
	}
	
	public String getCompanyName(Context mContext){
    	String clientName = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		clientName = iPreferences.getString("user_name", "");
		return clientName;
	}
	
	/**
	 * Uses the company_desc key; getCompanyJianJie returns an empty string when it is absent.
	 */
	public void setCompanyJianJie(Context mContext,String clientJianjie){
		 SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE); //私有数据
		 SharedPreferences.Editor editor = iPreferences.edit(); //获取编辑器
		 editor.putString("company_desc", clientJianjie);
		 editor.commit(); //提交修改
	}
	
	public String getCompanyJianJie(Context mContext){
    	String clientJianjie = "";
		SharedPreferences iPreferences = mContext.getSharedPreferences("galdarix", Context.MODE_PRIVATE);
		clientJianjie = iPreferences.getString("company_desc", "");
		return clientJianjie;
	}
}
