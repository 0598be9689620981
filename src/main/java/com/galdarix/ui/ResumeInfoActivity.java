/*
 * Shows one received resume passed in as the Parcelable extra resume_info. onCreate registers the
 * screen with MainApplication and binds the views. It fills them through setData only when the
 * extra is present. setData copies each non-empty text field, picks a sex icon, and derives age
 * and star sign from the birthday. Tapping the phone number opens the dialer through tel.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.javabean.ResumeInfo;
import com.galdarix.utils.SharedPreferenceUtils;
import com.galdarix.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 简历详情页面
 */
public class ResumeInfoActivity extends Activity implements View.OnClickListener{
	
	private Context mContext = ResumeInfoActivity.this;
	private RoundImageView mRoundImageView;
	private TextView mNameTextView,mOldTextView,mXingzuoTextView,mHeightTextView,mCityTextView
	,mSchoolTextView,mJobIntentTextView,mJianjieTextView,mExperienceTextView,mEmailTextView,mQQTextView,mPhoneTextView;
	private ProgressDialog mProDialog;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private int mUserId;
	private DisplayImageOptions options;
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照  
	public static final int PHOTOZOOM = 2; // 缩放  
	public static final int PHOTORESOULT = 3;// 结果  
	public static final int PHOTOXIANGCE = 4;// 相册
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public String mFilePath;
	private ImageView mBackImageView;
	private ResumeInfo mResumeInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(ResumeInfoActivity.this);
		setContentView(R.layout.activity_resume);
		mResumeInfo = getIntent().getParcelableExtra("resume_info");
		initView();
		setListener();
		if (mResumeInfo != null) {
			setData();
		}
	}

	private void initView() {
		mRoundImageView = (RoundImageView) findViewById(R.id.iv_head);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mNameTextView = (TextView) findViewById(R.id.tv_value);
		mOldTextView = (TextView) findViewById(R.id.tv_old_value);
		mXingzuoTextView = (TextView) findViewById(R.id.tv_xingzuo_value);
		mHeightTextView = (TextView) findViewById(R.id.tv_height_value);
		mCityTextView = (TextView) findViewById(R.id.tv_city_value);
		mSchoolTextView = (TextView) findViewById(R.id.tv_school_value);
		mJobIntentTextView = (TextView) findViewById(R.id.tv_job_search);
		mJianjieTextView = (TextView) findViewById(R.id.tv_profile);
		mExperienceTextView = (TextView) findViewById(R.id.tv_experience);
		mEmailTextView = (TextView) findViewById(R.id.tv_email);
		mQQTextView = (TextView) findViewById(R.id.tv_qq);
		mPhoneTextView = (TextView) findViewById(R.id.tv_phone);
	}
	
	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mRoundImageView.setOnClickListener(this);
		mPhoneTextView.setOnClickListener(this);
	}

	/**
	 * Only the back arrow and the phone number have cases; a tap on the avatar, which also has
	 * this listener, falls to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_phone:
			tel();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 拨打电话
	 */
	private void tel(){
		// ACTION_DIAL only opens the dialer with the number filled in and places no call; a null
		// number shows a toast instead.
		String num = mResumeInfo.getmResumeTel();
		if (num != null) {
			Intent intent;
			intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + num));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			startActivity(intent);
		}else{
			Toast.makeText(mContext, "暂无号码", 500).show();
		}
	}

	private void setData(){
		String image = mResumeInfo.getmImage();
		// Nothing is loaded for a null or empty image URL, so the avatar keeps what the layout
		// gives it.
		if (image != null && !image.equals("")) {
			ImageLoader.getInstance().displayImage(image, mRoundImageView, options);
		}
		mNameTextView.setText(mResumeInfo.getmResumeUserName());
		String sex = mResumeInfo.getmResumeUserSex ();
		// Only the exact value "男" gets the boy icon. Every other value, including an empty
		// string or none, gets the girl icon.
		if ("男".equals(sex)) {
			Drawable sexDraw = getResources().getDrawable(R.drawable.circle_boy_icon);
			sexDraw.setBounds(0, 0, sexDraw.getMinimumWidth(),sexDraw.getMinimumHeight());
			mNameTextView.setCompoundDrawables(null, null, sexDraw, null);
		}else {
			Drawable sexDraw = getResources().getDrawable(R.drawable.circle_girl_icon);
			sexDraw.setBounds(0, 0, sexDraw.getMinimumWidth(),sexDraw.getMinimumHeight());
			mNameTextView.setCompoundDrawables(null, null, sexDraw, null);
		}
		Calendar calendar = Calendar.getInstance();
		String dateString = mResumeInfo.getmResumeUserBirthday();
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		int nowYear,birthYear;
		Date birthDate;
		try {
			// A missing birthday is parsed as an empty string, which throws ParseException and
			// leaves age and star sign blank.
			birthDate = formatter.parse(dateString != null ? dateString : "");
			nowYear = calendar.get(Calendar.YEAR);
			// nowYear must be read before setTime moves the calendar to the birthday; swapping
			// these lines would make the age 0.
			calendar.setTime(birthDate);
			birthYear = calendar.get(Calendar.YEAR);
			// Age is the difference of the two year numbers alone; month and day are not compared.
			mOldTextView.setText(new StringBuilder().append(nowYear - birthYear).toString());
			// MONTH is zero-based, hence the + 1 to give the 1 to 12 range getAstro expects.
			String xingzuo = getAstro(calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH));
			mXingzuoTextView.setText(xingzuo);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String height = mResumeInfo.getmResumeUserHeight();
		if (height != null && !height.equals("")) {
			mHeightTextView.setText(new StringBuilder().append(height).append("cm").toString());
		}
		
		String city = mResumeInfo.getmCityName();
		if (city != null && !city.equals("")) {
			String area = mResumeInfo.getmAreaName();
			// City and area are joined with no separator. A null area leaves only the city, and an
			// empty city skips the field entirely.
			mCityTextView.setText(new StringBuilder().append(city).append(area != null ? area : "").toString());
		}
		
		String school = mResumeInfo.getmResumeUserSchool();
		if (school != null && !school.equals("")) {
			mSchoolTextView.setText(school);
		}
		
		String jobIntent = mResumeInfo.getmResumeYiXiang();
		if (jobIntent != null && !jobIntent.equals("")) {
			mJobIntentTextView.setText(jobIntent);
		}
		
		String jianjie = mResumeInfo.getmResumeJianjie();
		if (jianjie != null && !jianjie.equals("")) {
			mJianjieTextView.setText(jianjie);
		}
		
		String exp = mResumeInfo.getmResumeExperience();
		if (exp != null && !exp.equals("")) {
			mExperienceTextView.setText(exp);
		}
		
		String email = mResumeInfo.getmResumeEmail();
		if (email != null && !email.equals("")) {
			mEmailTextView.setText(email);
		}
		String qq = mResumeInfo.getmResumeQQ();
		if (qq != null && !qq.equals("")) {
			mQQTextView.setText(qq);
		}
		String phone = mResumeInfo.getmResumeTel();
		if (phone != null && !phone.equals("")) {
			mPhoneTextView.setText(phone);
		}
	}
	
	/**
	 * The string holds thirteen two-character sign names, beginning and ending with the same one.
	 * For each month, arr holds the day on which the next sign begins, and dates before that day
	 * step back one name. Example: month 3, day 25 gives 6 - 0 = 6, the fourth name, while day 10
	 * gives 4, the third. Month 1, day 5 gives 0 and month 12, day 25 gives 24, both the shared
	 * first and last name. month must be 1 to 12.
	 */
	private String getAstro(int month, int day) {
		String s = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
		int arr[] = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		int start = month * 2 - (day < arr[month - 1] ? 2 : 0);
		return s.substring(start, start + 2);
		}
}
