/*
 * Shows the company home screen: the head icon and verification status from shared preferences, a
 * tips text with coloured parts, and entries to other screens. Each onResume asks CompanyExec for
 * the company's verification status. mHandler writes the answer back to preferences and updates
 * the label and apply button, replacing the cached state that setData shows first. The banner
 * opens voting only when the stored verify flag is not 0.
 */
package com.galdarix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.R;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.net.execution.CompanyExec;
import com.galdarix.utils.SharedPreferenceUtils;
import com.galdarix.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class HomeMainActivity extends AgainOutActivity implements
		View.OnClickListener {
	private RoundImageView mImageView;
	private TextView mTipsTextView;
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private TextView mVerifyTextView;
	private Button mSheqingButton;
	private TextView mFabuJobTextView;
	private TextView mNativeTextView;
	private TextView mNewsLastTextView;
	private DisplayImageOptions options;
	private ImageView mBannerImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_main);
		// Shows default_head4 while loading, for an empty address and on failure. Images are
		// cached in memory and on disk and drawn with a corner radius of 0.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head4)
				.showImageForEmptyUri(R.drawable.default_head4)
				.showImageOnFail(R.drawable.default_head4).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// initView must run first, because setData and setListener use the views it finds. It also
		// colours the tips text.
		initView();
		setData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only the first, so a newly granted verification
		// appears when the user comes back.
		CompanyExec.getInstance().execZiZhi(mHandler,
				mSharedPreferenceUtils.getCompanyId(mContext));
	}

	private void setListener() {
		mSheqingButton.setOnClickListener(this);
		mFabuJobTextView.setOnClickListener(this);
		mNativeTextView.setOnClickListener(this);
		mNewsLastTextView.setOnClickListener(this);
		mBannerImageView.setOnClickListener(this);
	}

	private void initView() {
		mBannerImageView = (ImageView) findViewById(R.id.iv);
		mTipsTextView = (TextView) findViewById(R.id.tv_tips);
		mImageView = (RoundImageView) findViewById(R.id.image);
		mVerifyTextView = (TextView) findViewById(R.id.tv_verify_status);
		mSheqingButton = (Button) findViewById(R.id.btn_apply);
		mFabuJobTextView = (TextView) findViewById(R.id.tv_verify);
		mNativeTextView = (TextView) findViewById(R.id.tv_native);
		mNewsLastTextView = (TextView) findViewById(R.id.tv_notify);
		setTextColor();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv:
			// Uses the stored flag, which this screen's handler and the login screen keep up to
			// date.
			if(mSharedPreferenceUtils.getIsVerify(mContext)==0){
				Toast.makeText(mContext, "只有认证企业才可以投票哦，亲", 500).show();
				break;
			}
			Intent toupiaoIntent = new Intent(mContext, ToupiaoActivity.class);
			startActivity(toupiaoIntent);
			break;
		case R.id.btn_apply:
			Intent intent = new Intent(mContext, RenZhengActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_verify:
			Intent fabuIntent = new Intent(mContext, FabuJobActivity.class);
			startActivity(fabuIntent);
			break;
		case R.id.tv_native:
			Intent classifyIntent = new Intent(mContext, ClassifyActivity.class);
			startActivity(classifyIntent);
			break;
		case R.id.tv_notify:
			Intent newsIntent = new Intent(mContext, NewsActivity.class);
			startActivity(newsIntent);
			break;

		default:
			break;
		}
	}

	private void setData() {
		String image = mSharedPreferenceUtils.getCompanyHeadIcon(mContext);
		// A null or empty address skips the load, and the view keeps what the layout gives it.
		if (image != null && !image.equals("")) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(image, mImageView, options);
		}
		// Any value other than 0 counts as verified and hides the apply button.
		if (mSharedPreferenceUtils.getIsVerify(mContext) == 0) {
			mVerifyTextView.setText("未认证");
			mSheqingButton.setVisibility(View.VISIBLE);
		} else {
			mVerifyTextView.setText("已认证");
			mSheqingButton.setVisibility(View.INVISIBLE);
		}
	}

	private void setTextColor() {
		SpannableStringBuilder builder = new SpannableStringBuilder(mTipsTextView.getText().toString());
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
        // The spans cover [0,18) black, [19,40) orange and [41, trimmed length) black, so the
        // characters at 18 and 40 keep the view's own colour. The tips text must be at least 41
        // characters after trimming, or setSpan throws.
        builder.setSpan(blackSpan, 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(orangeSpan, 19, 40, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 41, mTipsTextView.getText().toString().trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        mTipsTextView.setText(builder);
	}
	
	/**
	 * Receives the status reply from execZiZhi and keeps the stored flag in step with the UI.
	 * Other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.RENZHENG_WEI:
				mSharedPreferenceUtils.setIsVerify(mContext, 0);
				mVerifyTextView.setText("未认证");
				mSheqingButton.setVisibility(View.VISIBLE);
				break;
			case NetworkAsyncCommonDefines.RENZHENG_SUCCESS:
				mSharedPreferenceUtils.setIsVerify(mContext, 1);
				mVerifyTextView.setText("已认证");
				mSheqingButton.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
