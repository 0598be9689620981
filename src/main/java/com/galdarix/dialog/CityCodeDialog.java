/*
 * Lists the areas under a string parent id in a dialog and reports the chosen Area to a
 * RegisterActivity.OnProvinceClickListener. onCreate builds the list view; if no list is held, it
 * shows a spinner and asks OtherExec.execAreaCategoryList for the children of mParentId. The reply
 * reaches mHandler as a GET_AREA_* message. On success, a "请选择" row is put first and the list goes
 * to the adapter, and every outcome hides the spinner. Tapping any row except the first passes
 * that Area on and closes the dialog.
 */
package com.galdarix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galdarix.adapter.ProvinceListAdapter;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Area;
import com.galdarix.net.execution.OtherExec;
import com.galdarix.ui.R;
import com.galdarix.ui.RegisterActivity;

import java.util.ArrayList;

/**
 * 
 * 描述: 地区选择对话框
 * 
 */
public class CityCodeDialog extends Dialog implements AdapterView.OnItemClickListener
{
    private Context mContext;
    
    private ListView mListView;
    
    private ProgressBar mProgressBar;
    
    private Button mCommitButton;
    
    private ProvinceListAdapter mProvinceListAdapter;
    
    ArrayList<Area> mAreaList;
    
    private RegisterActivity.OnProvinceClickListener mOnProvinceClickListener;
    
    private String mParentId;
    
    /**
     * Bound to the looper of the thread that constructs the dialog, so the OtherExec reply is
     * handled where views may be touched.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // 选择界面列表数据刷新列表界面
            case NetworkAsyncCommonDefines.GET_AREA_SUCCESS:
                Bundle bundle = msg.getData();
                if (bundle != null)
                {
                    mAreaList = bundle.getParcelableArrayList("area_list");
                    if (mAreaList != null && mAreaList.size() > 0)
                    {
                        // Index 0 holds the placeholder so that row positions equal list indexes.
                        // With two fetched areas the list has three rows, and row 1 is the first
                        // fetched area.
                        Area area = new Area(0, "请选择", "");
                        mAreaList.add(0, area);
                        mProvinceListAdapter.setAreaList(mAreaList);
                    }
                    else
                    {
                        // With no data, the adapter keeps what it had and only a toast is shown.
                        Toast.makeText(mContext, "暂无数据", 1000).show();
                    }
                    
                }
                // 隐藏等待界面
                mProgressBar.setVisibility(View.GONE);
                break;
            case NetworkAsyncCommonDefines.GET_AREA_CANCLE:
                // 隐藏等待界面
                mProgressBar.setVisibility(View.GONE);
                break;
            
            case NetworkAsyncCommonDefines.GET_AREA_ERROR:
                // 隐藏等待界面
                mProgressBar.setVisibility(View.GONE);
                break;
            default:
                break;
            }
            
        };
        
    };
    
    public CityCodeDialog(Context context, int theme)
    {
        super(context, theme);
        mContext = context;
    }
    
    public CityCodeDialog(Context context, String parentId, RegisterActivity.OnProvinceClickListener onItemClickListener)
    {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOnProvinceClickListener = onItemClickListener;
        // Stored as given and sent unchanged with the area request in initData.
        mParentId = parentId;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_province);
        initView();
        
        // 缓存列表数据为空，请求网络获取数据
        if (mAreaList == null || mAreaList.size() <= 0)
        {
            // Must follow initView, which looks up the progress bar that this call makes visible.
            initData();
        }
        
        setCanceledOnTouchOutside(true);
    }
    
    private void initData()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        OtherExec.getInstance().execAreaCategoryList(mHandler, mParentId);
    }
    
    private void initView()
    {
        mListView = (ListView)findViewById(R.id.listview);
        mProvinceListAdapter = new ProvinceListAdapter(mContext);
        mProvinceListAdapter.setAreaList(mAreaList);
        mListView.setAdapter(mProvinceListAdapter);
        mListView.setOnItemClickListener(this);
        
        mProgressBar = (ProgressBar)findViewById(R.id.pb_loading);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Row 0 is the placeholder, so tapping it does nothing. The dialog stays open until a real
        // area is picked or the user touches outside it.
        if (position != 0)
        {
            if (mOnProvinceClickListener != null)
            {
                mOnProvinceClickListener.onClick(mAreaList.get(position));
            }
            dismiss();
        }
    }
    
}
