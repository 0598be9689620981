/*
 * Lists a company's jobs requested with order type -1, and loads them only once the view exists
 * and the inherited isVisible flag is set. onCreateView builds the list and adapter, sets
 * isPrepared and calls lazyLoad. initData then shows the progress bar and asks MulJobExec for page
 * 1 of 30 jobs, using the company id from shared preferences. mHandler takes the reply, fills
 * mMulJobList and the adapter and hides the bar. Tapping a row opens MulJobInfoActivity with that
 * job and type -1.
 */
package com.galdarix.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galdarix.adapter.MulJobListAdapter;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Job;
import com.galdarix.net.execution.MulJobExec;
import com.galdarix.ui.MulJobInfoActivity;
import com.galdarix.ui.R;
import com.galdarix.utils.SharedPreferenceUtils;

import java.util.ArrayList;

/**
 * 已下架职位列表的碎片
 *
 */
public class UnderShelfFragment extends LazyFragment {

    /**
     * Key under which onSaveInstanceState stores mContent and onCreate reads it back.
     */
    private final static String KEY_CONTENT = "HringFragment:Content";

    private Context mContext;
    private ListView mListView;

	private ArrayList<Job> mMulJobList;

	private MulJobListAdapter mMulJobListAdapter;

    // 进度条
    private ProgressBar mProgressBar;
	// 每页30条数据
	private int mPageNum = 30;

	// 数据第几页
	private int mPage = 1;
	
	/**
	 * Static, so every instance shares it and each newInstance call overwrites it; initData sends
	 * a fixed -1 and does not read it.
	 */
	private static int mOrderType;
	
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	
	public static UnderShelfFragment newInstance(int orderType) {
		UnderShelfFragment fragment = new UnderShelfFragment();
		mOrderType = orderType;
		return fragment;
	}
    /**
     * Becomes true in onCreateView after mProgressBar is found; lazyLoad checks it so that
     * initData never runs without a view.
     */
    private boolean isPrepared = false;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }

        mContext = getActivity();
	}
    private String mContent = "???";
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		View view = mInflater.inflate(R.layout.fragment_muljob, null);
		mListView = (ListView) view.findViewById(R.id.refresh_listView);
		mMulJobListAdapter = new MulJobListAdapter(mContext);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MulJobInfoActivity.class);
                // The row position indexes mMulJobList, the list most recently given to the
                // adapter.
                intent.putExtra("job_info", mMulJobList.get(position));
                intent.putExtra("type", -1);
                startActivity(intent);
            }
        });
        mListView.setAdapter(mMulJobListAdapter);

        // 进度条
        mProgressBar = (ProgressBar)view.findViewById(R.id.pb_loading);
		isPrepared = true;
		lazyLoad();
		return view;
	}

	private void initData(){
		mProgressBar.setVisibility(View.VISIBLE);
        // 获取到的公司Id
        int companyId = mSharedPreferenceUtils.getCompanyId2(mContext);
        // -1 is passed as the order type whatever newInstance received. Page 1 with size 30 means
        // at most the first 30 jobs come back.
        MulJobExec.getInstance().execMulJobStatus(mHandler, companyId, -1 , mPageNum, mPage);
	}

	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that builds the
	 * fragment, and view updates in handleMessage run there.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Every handled code hides the progress bar. Only the success case reads the "job_list" bundle.
			switch (msg.what) {

				case NetworkAsyncCommonDefines.MY_JOB_LIST_ERROR:
					mProgressBar.setVisibility(View.GONE);
					break;

				case NetworkAsyncCommonDefines.MY_JOB_LIST_SUCCESS:
					Bundle jobListBundle = msg.getData();
					if (jobListBundle != null) {
						mMulJobList = jobListBundle.getParcelableArrayList("job_list");
						if (mMulJobList != null && mMulJobList.size() > 0) {
							mMulJobListAdapter.setMulJobList(mMulJobList);
						} else {
							// A null or empty list only shows a toast; the adapter keeps whatever
							// rows it was last given.
							Toast.makeText(mContext, "暂无下架职位", 1000).show();
						}
					}

					mProgressBar.setVisibility(View.GONE);
					break;

				case NetworkAsyncCommonDefines.MY_JOB_LIST_SUCCESS_NO_DATA:
					mProgressBar.setVisibility(View.GONE);
					break;

			}
		}
	} ;

	public static interface OnItemClickListener {
		public void onClick(int postion);
	}

	@Override
	public void onResume() {
		// Does not refetch, so new data is requested only through lazyLoad.
		super.onResume();
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the view has been built (isPrepared) and LazyFragment's isVisible is
        // true; any other call does nothing.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initData();
        }
    }
}
