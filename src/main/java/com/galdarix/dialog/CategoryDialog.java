/*
 * Shows job categories in a dialog and reports the tapped one to a
 * FabuJobActivity.OnTypeChoiceListener. When no list is held yet, onCreate shows a spinner and
 * asks MulJobExec for categories. The reply reaches mHandler as a Message; on success it puts a
 * "请选择" row first, hands the list to the adapter and hides the spinner. A tap reads the row from
 * the same list by position, calls the listener and dismisses. initView must run before initData,
 * because initData uses the progress bar that initView looks up.
 */
package com.galdarix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galdarix.adapter.CategoryListAdapter;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.MulJobCategory;
import com.galdarix.net.execution.MulJobExec;
import com.galdarix.ui.FabuJobActivity;
import com.galdarix.ui.R;

import java.util.ArrayList;

public class CategoryDialog extends Dialog
{
    private Context mContext;
    
    private ListView mListView;
    
    private ProgressBar mProgressBar;
    
    private CategoryListAdapter mCategoryListAdapter;
    
    private ArrayList<MulJobCategory> mMulJobCategoryList;
    
    MulJobCategory mMulJobCategory;
    
    private FabuJobActivity.OnTypeChoiceListener mOnTypeChoiceListener;
    
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the dialog. Replies from MulJobExec are therefore handled on that thread, where
     * views can be updated.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // 选择界面列表数据刷新列表界面
            case NetworkAsyncCommonDefines.MENU_SUCCESS:
                Bundle bundle = msg.getData();
                if (bundle != null)
                {
                    mMulJobCategoryList = bundle.getParcelableArrayList("category_list");
                    if (mMulJobCategoryList != null && mMulJobCategoryList.size() > 0)
                    {
                        // The placeholder goes at index 0 so that adapter positions equal list
                        // indexes. For example, three fetched categories become four rows, and
                        // tapping row 2 yields the second fetched category.
                        MulJobCategory category = new MulJobCategory(0, "请选择");
                        mMulJobCategoryList.add(0, category);
                        mCategoryListAdapter.setCategoryList(mMulJobCategoryList);
                    }
                    else
                    {
                        // A missing or empty list leaves the adapter on its earlier data and only
                        // shows a toast; the spinner is still hidden below.
                        Toast.makeText(mContext, "暂无数据", 1000).show();
                    }
                    
                }
                // 隐藏等待界面
                mProgressBar.setVisibility(View.GONE);
                break;
            
            case NetworkAsyncCommonDefines.MENU_ERROR:
                // 隐藏等待界面
                mProgressBar.setVisibility(View.GONE);
                break;
            case NetworkAsyncCommonDefines.MENU_CANCLE:
                // 隐藏等待界面
                mProgressBar.setVisibility(View.GONE);
                break;
            
            default:
                break;
            }
            
        };
        
    };
    
    public CategoryDialog(Context context, int theme)
    {
        super(context, theme);
        mContext = context;
    }
    
    public CategoryDialog(Context context, FabuJobActivity.OnTypeChoiceListener onItemClickListener)
    {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOnTypeChoiceListener = onItemClickListener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category);
        initView();
        
        // 缓存列表数据为空，请求网络获取数据
        if (mMulJobCategoryList == null || mMulJobCategoryList.size() <= 0)
        {
            initData();
        }
        
        setCanceledOnTouchOutside(true);
    }
    
    private void initData()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        // The 3 is passed on to MulJobExec unchanged; replies come back as MENU_SUCCESS,
        // MENU_ERROR or MENU_CANCLE.
        MulJobExec.getInstance().execMulJobCategory(mHandler, 3);
    }
    
    private void initView()
    {
        mListView = (ListView)findViewById(R.id.listview);
        mCategoryListAdapter = new CategoryListAdapter(mContext);
        mCategoryListAdapter.setCategoryList(mMulJobCategoryList);
        mListView.setAdapter(mCategoryListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads from mMulJobCategoryList, the list last set in mHandler. Every row is
                // handed to the listener, including the placeholder at index 0 with id 0.
                mMulJobCategory = mMulJobCategoryList.get(position);
                if (mOnTypeChoiceListener != null)
                {
                    mOnTypeChoiceListener.onClick(mMulJobCategory);
                }
                dismiss();
            }
        });
        
        // Looked up last in initView, but still before initData, which makes it visible.
        mProgressBar = (ProgressBar)findViewById(R.id.pb_loading);
    }
}
