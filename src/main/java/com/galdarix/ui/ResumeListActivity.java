/*
 * Lists the resumes received for one job. onCreate reads job_id from the intent, defaulting to 0,
 * and asks ResumeExec for the list with mPageNum while a progress dialog shows. mHandler fills the
 * adapter from the reply and dismisses the dialog. Tapping a row opens ResumeInfoActivity with
 * that entry as its resume_info extra.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.galdarix.adapter.ResumeListAdapter;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.ResumeInfo;
import com.galdarix.net.execution.ResumeExec;

import java.util.ArrayList;

/**
 * 接受简历列表界面
 */
public class ResumeListActivity extends Activity implements View.OnClickListener{
	
	private Context mContext = ResumeListActivity.this;
	private ImageView mBackImageView;
	private ListView mListView;
	private ResumeListAdapter mResumeListAdapter;
	private ProgressDialog mProgressDialog;
	private int mPage = 1;
	private int mPageNum = 50;
	private int mJobId = 0;
	private ArrayList<ResumeInfo> mInformationList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_resume);
		mJobId = getIntent().getIntExtra("job_id", 0);
		initView();
		setListener();
		initData();
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		// The dialog is kept in a field because every branch of mHandler dismisses it, unknown
		// message codes included, so it closes on any reply.
		mProgressDialog = ProgressDialog.show(ResumeListActivity.this, "", "拼命加载中...");
		ResumeExec.getInstance().execReceiveResumeList(mHandler, mJobId, mPageNum);
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
	}

	private void initView() {
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mListView		= (ListView) findViewById(R.id.listview);
		mResumeListAdapter = new ResumeListAdapter(mContext);
		mListView.setAdapter(mResumeListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,ResumeInfoActivity.class);
				// position indexes mInformationList, the same list handed to the adapter in case
				// MY_RESUMES_SUCCESS, so rows and entries line up.
				intent.putExtra("resume_info", mInformationList.get(position));
				startActivity(intent);
			}
			
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	private  Handler mHandler = new Handler( ){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.MY_RESUMES_SUCCESS:
				Bundle resumeListBundle = msg.getData();
				if (resumeListBundle != null) {
					// The list is kept in mInformationList as well as handed to the adapter,
					// because row clicks read their entries from it.
					mInformationList = resumeListBundle.getParcelableArrayList("resume_info_list");
					if (mInformationList != null && mInformationList.size() > 0) {
						mResumeListAdapter.setResumeInfoList(mInformationList);
					} else {
						Toast.makeText(mContext, "暂未收到简历", 1000).show();
					}
				}
				mProgressDialog.dismiss();
				break;
			// No-data and error replies only close the dialog, with no message to the user.
			case NetworkAsyncCommonDefines.MY_RESUMES_NO_DATA:
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.MY_RESUMES_ERROR:
				mProgressDialog.dismiss();
				break;
			default:
				mProgressDialog.dismiss();
				break;
			}
		}
	};
}
