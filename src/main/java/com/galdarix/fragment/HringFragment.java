/*
 * Shows a company's jobs for one order type in a list, and loads them only once the view exists
 * and the inherited isVisible flag is set. onCreateView builds the list and adapter, sets
 * isPrepared and calls lazyLoad, which calls initData. initData shows the progress bar and asks
 * MulJobExec for page 1 of 30 jobs, using the company id from shared preferences. The reply comes
 * back as a Message to mHandler, which fills mMulJobList and the adapter and hides the bar.
 * Tapping a row opens MulJobInfoActivity with that job and type 1, and onResume repeats the
 * request once a list has arrived.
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
 * tab下面的热招中的碎片
 */
public class HringFragment extends LazyFragment{

    /**
     * Key under which onSaveInstanceState stores mContent; onCreate reads it back only when the
     * saved bundle contains it.
     */
    private final static String KEY_CONTENT = "HringFragment:Content";

    private Context mContext;
    private ListView mListView;


    // 职位列表
    private ArrayList<Job> mMulJobList;

    private MulJobListAdapter mMulJobListAdapter;

    // 进度条
    private ProgressBar mProgressBar;

    // 每页30条数据
    private int mPageNum = 30;

    // 数据第几页
    private int mPage = 1;

    // 订单类型
    private int mOrderType;

    private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
    /**
     * Set in onCreateView only after mProgressBar and the adapter exist; lazyLoad will not fetch
     * before then, because initData touches the progress bar.
     */
    private boolean isPrepared;
    /**
     * Each instance keeps its own order type. It is not kept in the fragment's arguments.
     */
    public static HringFragment newInstance(int orderType) {
        HringFragment fragment = new HringFragment();

        fragment.mOrderType = orderType;
        return fragment;
    }

    private String mContent = "???";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }

        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_muljob, null);
        mListView = (ListView) view.findViewById(R.id.refresh_listView);
        mMulJobListAdapter = new MulJobListAdapter(mContext);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MulJobInfoActivity.class);
                // mMulJobList is the list last handed to the adapter, so the clicked row position
                // indexes the same job.
                intent.putExtra("job_info", mMulJobList.get(position));
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        mListView.setAdapter(mMulJobListAdapter);
        // 进度条
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initData() {
        mProgressBar.setVisibility(View.VISIBLE);
            // 获取到的公司Id
            int companyId = mSharedPreferenceUtils.getCompanyId2(mContext);
            // The reply arrives later on mHandler. Because mPage stays 1, each call fetches the
            // same first 30 jobs again.
            MulJobExec.getInstance().execMulJobStatus(mHandler, companyId, mOrderType, mPageNum, mPage);
    }

    /**
     * Built in a field initializer with no Looper argument, so it binds to the looper of the
     * thread that constructs the fragment, and handleMessage runs on that thread where the views
     * can be updated.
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
                            Toast.makeText(mContext, "暂无招聘中职位", 1000).show();
                            mMulJobListAdapter.setMulJobList(mMulJobList);
                            mMulJobListAdapter.notifyDataSetChanged();
                        }
                    }

                    // Runs even when the bundle is null, so the bar is hidden after every success
                    // code.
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
        super.onResume();
        // mMulJobList becomes non-null only after a success reply carried a list, so the first
        // resume leaves loading to lazyLoad and later resumes refresh the list. By then
        // onCreateView has already set mProgressBar.
        if(mMulJobList != null){
            initData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
    @Override
    protected void lazyLoad() {
        // Both flags must hold: isPrepared comes from onCreateView and isVisible from
        // LazyFragment. A call made before the view exists, or while the fragment is hidden, does
        // nothing.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            initData();
        }
    }
}
