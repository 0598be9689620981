/*
 * Shows the details of one job passed in through the launching Intent and, depending on an integer
 * mode extra, offers taking the job down and viewing its resumes. onCreate reads the job and the
 * mode, then runs initView, setListener and setData in that order, because visibility depends on
 * the mode and the text fill needs the bound views. Taking the job down goes through a
 * confirmation dialog, then a progress dialog, then an asynchronous MulJobExec call. That call
 * reports back as a message to mHandler, which closes the screen on success.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Job;
import com.galdarix.net.execution.MulJobExec;
import com.galdarix.utils.SharedPreferenceUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MulJobInfoActivity extends Activity implements View.OnClickListener {
	private ProgressBar mProgressBar;
	private Context mContext = MulJobInfoActivity.this;
	private ImageView mBackImageView;
	private TextView mDeleteImageView;
	private TextView mJobTitleTextView;
	private TextView mAreaTextView;
	private TextView mTimeTextView;
	private TextView mLeiXingTextView; // 兼职类型
	private TextView mCompanyTextView; // 发布机构
	private TextView mNumTextView; // 招聘人数
	private TextView mSalaryTextView; // 工资待遇
	private TextView mDateTextView; // 工作日期
	private TextView mContentTextView;
	private TextView mAddressInfoTextView; // 详细地址
	private ImageView mLocationImageView; // 地址定位
	private LinearLayout mBottomLinearLayout;
	private Job mJob;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private Button mCheckButton;
	/**
	 * Display mode taken from the type extra, default 0: 1 shows both the take-down control and
	 * the bottom bar, -1 shows only the bottom bar, and any other value hides both.
	 */
	private int mType = 0;
	private ProgressDialog mProgressDialog;

	/**
	 * Created on the thread that builds the activity, so cancel results posted by MulJobExec are
	 * handled there. Both branches dismiss mProgressDialog, which deleteDialog assigns before it
	 * starts the request.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.JOB_CANCEL_SUCCESS:
				Toast.makeText(mContext, "已下架", 1000).show();
				MulJobInfoActivity.this.finish();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.JOB_CANCEL_ERROR:
				Toast.makeText(mContext, "下架失败", 1000).show();
				mProgressDialog.dismiss();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_muljob_info);
		Intent intent = getIntent();
		mJob = intent.getParcelableExtra("job_info");
		// The mode must be read before initView, which decides visibility from it. setData then
		// dereferences mJob, so the job_info extra is required.
		mType = intent.getIntExtra("type", 0);

		initView();
		setListener();
		setData();

	}

	private void setData() {
		mJobTitleTextView.setText(mJob.getmJobTitle());
		mAreaTextView.setText(mJob.getmJobAreaName());
		calTime();
		mLeiXingTextView.setText("兼职类型：" + mJob.getmJobType());
		mCompanyTextView.setText("发布机构：" + mJob.getmCompanyName());
		mNumTextView.setText("招聘人数：" + mJob.getmJobRequireNum());
		mSalaryTextView.setText("工资待遇：" + mJob.getmJobSalary());
		mDateTextView.setText("工作日期：" + mJob.getmJobWorkTime());
		String content = "工作内容：" + mJob.getmJobContent();
		// Job content is parsed as HTML so that markup in it is rendered rather than shown as
		// tags.
		mContentTextView.setText(Html.fromHtml(content));
		mAddressInfoTextView.setText("详细地址：" + mJob.getmJobAddress());
	}

	/**
	 * Labels the publish time by whole elapsed 24-hour blocks, not by calendar days. A job
	 * published 30 hours ago gives 108,000,000 / 86,400,000 = 1 and shows yesterday. A job
	 * published 23 hours ago gives 0 and shows today, even if the date has changed.
	 */
	private void calTime() {
		try {
			DateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// The current time is formatted and parsed again with the same pattern, so both dates
			// are cut to whole seconds before subtracting.
			String cur = formatter.format(new Date());
			Date publishDate = formatter.parse(mJob.getmJobTime());
			Date curDate = formatter.parse(cur);
			long days = (curDate.getTime() - publishDate.getTime())
					/ (1000 * 60 * 60 * 24);
			if (days == 1L) {
				mTimeTextView.setText("昨天");
			} else if (days == 0) {
				mTimeTextView.setText("今天");
			} else {
				// Jobs older than that, or more than a day in the future where the division gives
				// a negative count, show the first ten characters of the stored time, its
				// yyyy-MM-dd part.
				mTimeTextView.setText(mJob.getmJobTime().substring(0, 10));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mDeleteImageView.setOnClickListener(this);
		mLocationImageView.setOnClickListener(this);
		mCheckButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		// iv_more is bound to a TextView that is visible only in mode 1, so take-down is reachable
		// only there.
		case R.id.iv_more:
			deleteDialog();
			break;
		case R.id.iv_address:
			Intent locationIntent = new Intent(mContext,
					RoutePlanActivity.class);
			// RoutePlanActivity receives the raw address text, not coordinates.
			locationIntent.putExtra("address", mJob.getmJobAddress());
			startActivity(locationIntent);
			break;
		case R.id.btn_check:
			Intent intent = new Intent(mContext, ResumeListActivity.class);
			intent.putExtra("job_id", mJob.getmJobId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void deleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要下架该职位吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog is assigned before the request starts, so mHandler has a
				// dialog to dismiss when the result arrives.
				mProgressDialog = ProgressDialog.show(
						MulJobInfoActivity.this, "", "请稍后...");
				MulJobExec.getInstance().execCancelJob(mHandler,
						mJob.getmJobId());
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void initView() {
		mBottomLinearLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mDeleteImageView = (TextView) findViewById(R.id.iv_more);
		mJobTitleTextView = (TextView) findViewById(R.id.tv_job_title);
		mAreaTextView = (TextView) findViewById(R.id.tv_area);
		mTimeTextView = (TextView) findViewById(R.id.tv_time);
		mLeiXingTextView = (TextView) findViewById(R.id.et_leixing);
		mCompanyTextView = (TextView) findViewById(R.id.et_jigou);
		mNumTextView = (TextView) findViewById(R.id.et_num);
		mSalaryTextView = (TextView) findViewById(R.id.et_salary);
		mDateTextView = (TextView) findViewById(R.id.et_date);
		mContentTextView = (TextView) findViewById(R.id.tv_content);
		mAddressInfoTextView = (TextView) findViewById(R.id.tv_address);
		mLocationImageView = (ImageView) findViewById(R.id.iv_address);
		mCheckButton = (Button) findViewById(R.id.btn_check);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
		// Mode 0 is also what a missing type extra gives, so the default screen shows neither
		// control nor bottom bar.
		if (mType == 1) {
			mDeleteImageView.setVisibility(View.VISIBLE);
			mBottomLinearLayout.setVisibility(View.VISIBLE);
		} else if (mType == -1) {
			mDeleteImageView.setVisibility(View.GONE);
			mBottomLinearLayout.setVisibility(View.VISIBLE);
		} else {
			mDeleteImageView.setVisibility(View.GONE);
			mBottomLinearLayout.setVisibility(View.GONE);
		}
	}

}
