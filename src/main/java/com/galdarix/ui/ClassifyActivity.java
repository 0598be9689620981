/*
 * Shows a list of jobs for the city stored in shared preferences and opens a detail screen for a
 * tapped row. onCreate reads the city name and code, builds the views, then starts one
 * asynchronous job-list request whose reply arrives as a Message on mHandler. The handler fills
 * the adapter from the reply's job_list parcelable list and closes the wait dialog. mJobList is
 * the list the adapter was last given, so row positions index into it in onItemClick.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.adapter.MulJobListAdapter;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Job;
import com.galdarix.net.execution.MulJobExec;
import com.galdarix.utils.SharedPreferenceUtils;

import java.util.ArrayList;

/**
 * 多业分类
 * 
 */
public class ClassifyActivity extends Activity implements OnItemClickListener{
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private MulJobListAdapter mMulJobListAdapter;
	private ArrayList<Job> mJobList;
	
	private ListView mListView;
	
	private ProgressBar mProgressBar;
	private ProgressDialog mProgressDialog;
	
	private TextView mCityTextView;
	
	private String mCityName;
	private String mCityCode;
	/**
	 * Both values go unchanged to execMulJobList along with the city code, and nothing in this
	 * class changes them after construction.
	 */
	private int mNum = 50;
	private int mPage = 1;
	private int mUserId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_classifys);
		mCityName = mSharedPreferenceUtils.getCityName(mContext);
		mCityCode = mSharedPreferenceUtils.getCityCode(mContext);
		mJobList = new ArrayList<Job>();
		mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
		// initView must run before initData, because initData hides mProgressBar; in the other
		// order mProgressBar would still be null and the call would throw.
		initView();
		initData("0", "0", "0", mCityCode);
	}

	/**
	 * The modal dialog shown here is dismissed only by mHandler, on the job list's success, error or
	 * cancel.
	 */
	private void initData(String category, String areaId, String timeId, String cityCode) {
		mProgressBar.setVisibility(View.GONE);
		mProgressDialog = ProgressDialog.show(ClassifyActivity.this, "", "请稍候...");				
		MulJobExec.getInstance().execMulJobList(mHandler, cityCode, mNum, mPage);
	}

	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
		mCityTextView = (TextView) findViewById(R.id.tv_change_city);
		mCityTextView.setText(mCityName);
		mMulJobListAdapter = new MulJobListAdapter(mContext);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setAdapter(mMulJobListAdapter);
		mListView.setOnItemClickListener(this);
	}
	
	/**
	 * Built with the default constructor on the UI thread, so replies are handled there and may
	 * touch views directly. Each of the three handled codes dismisses mProgressDialog; any other
	 * what value leaves the modal dialog open.
	 */
	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {		
			case NetworkAsyncCommonDefines.JOB_LIST_SUCCESS:
				Bundle jobListBundle = msg.getData();
				if (jobListBundle != null) {
					mJobList = jobListBundle
							.getParcelableArrayList("job_list");
					if (mJobList != null && mJobList.size() > 0) {
						mMulJobListAdapter.setMulJobList(mJobList);						
					} else {
						mMulJobListAdapter.setMulJobList(mJobList);
						Toast.makeText(mContext, "暂无数据", 1000).show();
					}
				}
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.JOB_LIST_CANCLE:
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.JOB_LIST_ERROR:
				mProgressDialog.dismiss();
				break;
			
			}
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext, MulJobInfoActivity.class);
		// position indexes mJobList directly because it is the same list last handed to the
		// adapter; tapping the third row sends mJobList.get(2) as the job_info extra.
		intent.putExtra("job_info", mJobList.get(position));
		startActivity(intent);
	}
}
