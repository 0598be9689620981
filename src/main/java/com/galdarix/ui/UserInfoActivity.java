/*
 * Shows one candidate's Zhuli voting details, read from a user_info Parcelable in the launching
 * Intent, and lets the viewer share the candidate or vote for them. onCreate reads the stored
 * company_id as the voter id and builds the image options. It then calls initView before setData,
 * because setData writes into the view fields that initView assigns. The vote button calls
 * UserExec with mHandler, and mHandler turns TOUPIAO_SUCCESS and TOUPIAO_ERROR messages into
 * toasts.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.R;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.SUserInfo;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.SharedPreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 谈话活动-投票详情页
 */
public class UserInfoActivity extends Activity {
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private SUserInfo mUserInfo;
	private Button mShareButton;
	private Button mZhuliButton;
	public ImageView mHeadImageView;
	private TextView mTitleTextView;
	private TextView mSnTextView;
	public TextView mZhuLiTextView;
	public TextView mMoneyTextView;
	public TextView mXuanyanTextView;
	public TextView mSchoolTextView;
	/**
	 * Used for every image load on this screen: the loading drawable covers the loading, empty-URI
	 * and failure cases, and images are cached both in memory and on disk;
	 * RoundedBitmapDisplayer(0) gives a zero corner radius.
	 */
	private DisplayImageOptions options;
	private ImageView mBackImageView;
	
	/**
	 * Voter id from the company_id preference, 0 when none is stored; the vote click reads it
	 * again, since the user may log in through LoginActivity after this screen was created.
	 */
	private int mUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
		// The launching Intent must carry a user_info extra, because setData and both click
		// handlers read mUserInfo directly.
		mUserInfo = getIntent().getParcelableExtra("user_info");
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.loading)
		.showImageOnFail(R.drawable.loading)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		// initView must run first: setData writes into the fields it assigns, and it also needs
		// options built above.
		initView();
		setData();
	}

	/**
	 *设置数据
	 */
	private void setData() {
		String imgUrl = mUserInfo.getmToupiaoImg();
		// A null or empty URL skips the loader, so the ImageView keeps whatever the layout gives
		// it.
		if(imgUrl != null && !imgUrl.equals("")){
			ImageLoader.getInstance().displayImage(imgUrl, mHeadImageView, options);
		}
		mTitleTextView.setText(mUserInfo.getmUserName());
		mSnTextView.setText("编号:" + mUserInfo.getmToupiaoId());
		mZhuLiTextView.setText("获得助力:" + mUserInfo.getmPiaoNum());
		// Colouring runs after setText because setTextColor restyles the text the view currently
		// holds.
		setTextColor(mZhuLiTextView);
		mMoneyTextView.setText("助学金 :" + mUserInfo.getmMoneyNum());
		setTextColor(mMoneyTextView);
		mXuanyanTextView.setText("活动宣言:" + mUserInfo.getmXuanyan());
		mBackImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mSchoolTextView.setText("院校:" + mUserInfo.getmSchool());
	}
	
	/**
	 * 设置颜色
	 * @param textView
	 */
	private void setTextColor(TextView textView){
		// Colours characters 0 to 3 with text_color_ and index 5 to the end with co, leaving index
		// 4, the colon, unstyled; for "获得助力:12", of length 7, the spans are [0,4) and [5,7). Both
		// callers' labels are five characters long, so the text always reaches at least index 5.
		SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
		ForegroundColorSpan valueSpan = new ForegroundColorSpan(getResources().getColor(com.galdarix.R.color.co));
		ForegroundColorSpan labelSpan = new ForegroundColorSpan(getResources().getColor(com.galdarix.R.color.text_color_));
		// len comes from the trimmed text, so trailing whitespace falls outside the value span.
		int len = textView.getText().toString().trim().length();
		style.setSpan(labelSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(valueSpan, 5, len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(style);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		mShareButton = (Button) findViewById(R.id.btn_share);
		mZhuliButton = (Button) findViewById(R.id.btn_zhuli);
		mHeadImageView = (ImageView) findViewById(R.id.img);
		mTitleTextView = (TextView) findViewById(R.id.tv_title);
		mSnTextView = (TextView) findViewById(R.id.tv_sn);
		mZhuLiTextView = (TextView) findViewById(R.id.tv_zhuli_num);
		mMoneyTextView = (TextView) findViewById(R.id.tv_money);
		mXuanyanTextView = (TextView) findViewById(R.id.tv_xuanyan);
		mSchoolTextView = (TextView) findViewById(R.id.tv_yuanxiao);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postShare();
			}

			/**
			 * 分享
			 */
			private void postShare() {
				// The share text starts with the candidate's name and is sent as plain text
				// through the system chooser, so the user picks the receiving app.
				String content = mUserInfo.getmUserName();
				String shareStr = content + "正在参加'谈校风生'发起的助学金发放活动，快来投他一票吧,活动APP下载：http://app.example/download.html";
				Intent shareInt = new Intent(Intent.ACTION_SEND);  
                shareInt.setType("text/plain");  
                shareInt.putExtra(Intent.EXTRA_SUBJECT, "subject");  
                shareInt.putExtra(Intent.EXTRA_TEXT, shareStr);  
                shareInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
                startActivity (Intent.createChooser(shareInt, "请选择"));  
			}
		});

		mZhuliButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a logged-in user votes, with the current stored id as voter and the
				// candidate's own id as target; otherwise LoginActivity opens and no vote is sent
				// on return.
				if(mSharedPreferenceUtils.getIsLogin(mContext)){
					mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
					UserExec.getInstance().execTouPiao(mHandler,mUserId, mUserInfo.getmUserId());
				}else{
					Intent loginIntent = new Intent(mContext,LoginActivity.class);
					startActivity(loginIntent);
				}
			}
		});
		
	}
	
	/**
	 * Built with the no-argument Handler constructor while the activity is being created, so it is
	 * bound to the main-thread Looper and shows its toasts on the UI thread.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.TOUPIAO_SUCCESS:
				Toast.makeText(mContext, "助力成功",Toast.LENGTH_SHORT).show();
				break;
			case NetworkAsyncCommonDefines.TOUPIAO_ERROR:
				// Every TOUPIAO_ERROR that carries a data Bundle shows the same already-voted
				// toast, whatever the Bundle holds.
				Bundle zhuliBundle = msg.getData();
				if(zhuliBundle != null){
					zhuliBundle.getString("msg_resutl");
					Toast.makeText(mContext, "您已经给该同学投过票了",Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}		
		
	};

}
