/*
 * Lists users that can be voted for, one page at a time, and lets a logged-in user vote for one of
 * them. Requests go through UserExec with mHandler as the reply target, so each list page and vote
 * result comes back into handleMessage on the main thread. onResume, the more row and the handler
 * all share mUserInfoList and page. Each reload clears the list and sets page to 1, while the more
 * row increments page and the handler appends the new rows.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.adapter.TouPiaoListViewAdapter;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.SUserInfo;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.SharedPreferenceUtils;
import com.galdarix.view.LinearListView;

import java.util.ArrayList;

public class ToupiaoActivity extends Activity implements View.OnClickListener {
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private TextView mGuiZeTextView, mShiXiangTextView, mLiuChengTextView;
	private LinearListView mUserListView;
	/**
	 * Holds the rows loaded so far across pages; the adapter is handed this whole list, not only
	 * the latest page.
	 */
	private ArrayList<SUserInfo> mUserInfoList;
	private ImageView mBackImageView, mBannerImageView;
	private TouPiaoListViewAdapter mTouPiaoListViewAdapter;
	private int mUserId;
	/**
	 * 1-based page index sent with each list request; reset to 1 on resume and after a successful
	 * vote.
	 */
	private int page = 1;
	/**
	 * Rows requested per page.
	 */
	private int pageNum = 20;
	private RelativeLayout mMoreRelativeLayout;
	private ProgressBar mLoadingProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toupiao);
		mUserInfoList = new ArrayList<SUserInfo>();
		// Read again at each vote, so a login made from this screen votes under its own id.
		mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Emptied before reloading so that coming back to this screen, for example from login,
		// does not append page 1 again after rows already shown.
		mUserInfoList.removeAll(mUserInfoList);
		page = 1;
		initData();
	}

	private void initData() {
		UserExec.getInstance().execTouPiaoList(mHandler, page, pageNum);
	}

	private void initView() {
		mLoadingProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mBannerImageView = (ImageView) findViewById(R.id.iv_banner);
		mLiuChengTextView = (TextView) findViewById(R.id.tv_liucheng);
		mGuiZeTextView = (TextView) findViewById(R.id.tv_guize);
		mShiXiangTextView = (TextView) findViewById(R.id.tv_zhuyi);
		mUserListView = (LinearListView) findViewById(R.id.list);
		mTouPiaoListViewAdapter = new TouPiaoListViewAdapter(this);
		mUserListView.setAdapter(mTouPiaoListViewAdapter);
		// 更多
		mMoreRelativeLayout = (RelativeLayout) findViewById(R.id.rl_more);
		// Stays hidden until the handler receives a non-empty page.
		mMoreRelativeLayout.setVisibility(View.GONE);
		mTouPiaoListViewAdapter.setOnZhuLiClickListener(new TouPiaoListViewAdapter.OnZhuLiClickListener() {
			@Override
			public void onClick(int toUserId) {
				// Votes only while logged in; otherwise login is opened and nothing is sent.
				if (mSharedPreferenceUtils.getIsLogin(mContext)) {
					mLoadingProgressBar.setVisibility(View.VISIBLE);
					mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
					UserExec.getInstance().execTouPiao(mHandler, mUserId, toUserId);
				} else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		mBackImageView.setOnClickListener(this);
		mLiuChengTextView.setOnClickListener(this);
		mGuiZeTextView.setOnClickListener(this);
		mShiXiangTextView.setOnClickListener(this);
		mMoreRelativeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_liucheng:
			Intent intent = new Intent(mContext, TouPiaoGActivity.class);
			intent.putExtra("content_id", 111);
			startActivity(intent);
			break;
		case R.id.tv_guize:
			intent = new Intent(mContext, TouPiaoGActivity.class);
			intent.putExtra("content_id", 112);
			startActivity(intent);
			break;
		case R.id.tv_zhuyi:
			intent = new Intent(mContext, TouPiaoGActivity.class);
			intent.putExtra("content_id", 113);
			startActivity(intent);
			break;
		case R.id.rl_more:
			page++;
			initData();
			// Hidden right after requesting so the same next page cannot be asked for twice; the
			// handler shows it again only if that page has rows. For example, after page 1 returns
			// 20 rows, a tap asks for page 2; if that returns none, a toast appears and the row
			// stays hidden.
			mMoreRelativeLayout.setVisibility(View.GONE);
		default:
			break;
		}
	}

	private Handler mHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
			case NetworkAsyncCommonDefines.POLL_LIST_SUCCESS:
				bundle = msg.getData();
				if (bundle != null) {
					@SuppressWarnings("rawtypes")
					ArrayList list = bundle.getParcelableArrayList("user_info_list");
					if (list != null && list.size() > 0) {
						mUserInfoList.addAll(list);
						mTouPiaoListViewAdapter.setDataList(mUserInfoList);
						mMoreRelativeLayout.setVisibility(View.VISIBLE);
					} else {
						mTouPiaoListViewAdapter.setDataList(mUserInfoList);
						Toast.makeText(mContext, "到最后了！", Toast.LENGTH_SHORT).show();
						mMoreRelativeLayout.setVisibility(View.GONE);
					}
				}
				mLoadingProgressBar.setVisibility(View.GONE);
				break;
			case NetworkAsyncCommonDefines.TOUPIAO_SUCCESS:
				Toast.makeText(mContext, "助力成功", Toast.LENGTH_SHORT).show();
				// A vote changes the list, so it is reloaded from page 1; the progress bar shown
				// at the vote click is hidden when that reload's result arrives.
				mUserInfoList.removeAll(mUserInfoList);
				page = 1;
				initData();
				break;
			case NetworkAsyncCommonDefines.TOUPIAO_ERROR:
				bundle = msg.getData();
				if (bundle != null) {
					String retString = bundle.getString("msg_resutl");
					// Any vote error is reported with the same fixed already-voted toast.
					Toast.makeText(mContext, "您已经给该同学投过票了", Toast.LENGTH_SHORT).show();
				}
				mLoadingProgressBar.setVisibility(View.GONE);
				break;
			case NetworkAsyncCommonDefines.POLL_LIST_ERROR:
				Toast.makeText(mContext, "服务器超时，稍后再试", Toast.LENGTH_SHORT).show();
				mLoadingProgressBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
}
