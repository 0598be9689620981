/*
 * Lists news information items fetched from the server and opens a detail screen for a tapped row.
 * initData creates the backing list, shows a progress dialog and asks InformationExec for page 1
 * of 20 items, with the string argument 5. Results come back to mHandler, which appends them to
 * the list and hands the list to the adapter.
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

import com.galdarix.adapter.NewsListAdapter;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Informations;
import com.galdarix.net.execution.InformationExec;

import java.util.ArrayList;

public class NewsActivity extends Activity implements View.OnClickListener {
	private Context mContext = NewsActivity.this;
	private ImageView mBackImageView;
	private ListView mListView;
	private NewsListAdapter mNewsListAdapter;
	private ProgressDialog mProgressDialog;
	private ArrayList<Informations> mInformationList;
	private int mPage = 1;
	private int mPageNum = 20;
	/**
	 * Every message dismisses the progress dialog opened in initData. Only the success code also
	 * appends the parcelable list stored under informations_list. A missing or empty list leaves
	 * the screen unchanged.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.GET_ENTERPRISE_INFORMATION_SUCCESS:
				Bundle informationBundle = msg.getData();
				if (informationBundle != null) {
					ArrayList<Informations> informationList = informationBundle
							.getParcelableArrayList("informations_list");
					if (informationList != null && informationList.size() > 0) {
						mInformationList.addAll(informationList);
						// The item listener indexes mInformationList by row position, so the
						// adapter must be fed this same list in this order.
						mNewsListAdapter.setInformationsList(mInformationList);
					}
				}
				mProgressDialog.dismiss();
				break;
			case 97:
				mProgressDialog.dismiss();
				break;
			default:
				mProgressDialog.dismiss();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		// initView comes first so the adapter exists before any result arrives. initData creates
		// mInformationList before sending the request, so mHandler has a list to append to.
		initView();
		setListener();
		initData();
	}

	private void initData() {
		mInformationList = new ArrayList<Informations>();
		mProgressDialog = ProgressDialog.show(NewsActivity.this, "", "拼命加载中...");
		InformationExec.getInstance().execGetInformation(mHandler, "5",
				mPageNum, mPage);
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
	}

	private void initView() {
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mListView = (ListView) findViewById(R.id.listview);
		mNewsListAdapter = new NewsListAdapter(mContext);
		mListView.setAdapter(mNewsListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, NewsInfoActivity.class);
				// The row position maps straight into mInformationList, and the Informations item
				// is passed whole as an extra to NewsInfoActivity.
				intent.putExtra("informations", mInformationList.get(position));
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
		}
	}

}
