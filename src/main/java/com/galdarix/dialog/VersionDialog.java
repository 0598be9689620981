/*
 * Shows an update prompt built from a Config: a description text and two buttons. Confirm shows a
 * toast, starts DownLoadService with the Config's update path under the "url" extra, and closes
 * the dialog; cancel only closes it. initView runs before initData because initData writes into
 * the text view that initView looks up.
 */
package com.galdarix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.javabean.Config;
import com.galdarix.service.DownLoadService;
import com.galdarix.ui.R;
import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.SharedPreferenceUtils;

/**
 * 功能:自定义的版本更新对话框
 **/

public class VersionDialog extends Dialog
{
    private Activity mContext = null;
    
    private Config mVersion = null;
    
    private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
    
    /**
     * 软件版本描述
     */
    private TextView mVersionDescTextView;
    
    /**
     * This is the only constructor that sets mContext and mVersion, which both button handlers and
     * initData read.
     */
    public VersionDialog(Activity context, Config version)
    {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mVersion = version;
    }
    
    public VersionDialog(Context context, int theme)
    {
        super(context, theme);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_dialog);
        initView();
        initData();
    }
    
    private void initView()
    {
        mVersionDescTextView = (TextView)findViewById(R.id.tvVersionDesc);
        // 确认更新按钮
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HelperUtils.getInstance().showToast(mContext, "正在下载中...");
                // 启动服务下载安装包
                Intent intent = new Intent(mContext, DownLoadService.class);
                intent.putExtra("url", mVersion.getmUpdatePath());
                // The download is left to the started service, which is not stopped by the dismiss
                // on the next line.
                mContext.startService(intent);
                dismiss();
            }
        });
        Button cancleButton = (Button)findViewById(R.id.btnCancle);
        cancleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
    
    private void initData()
    {
        String versionDesc = mVersion.getVersionDesc();
        // Null, the empty string and exactly "\t\n" count as no description. Anything else is
        // parsed as HTML, so tags in it are rendered rather than shown as raw text.
        if (versionDesc != null && !versionDesc.equals("") && !versionDesc.equals("\t\n"))
        {
            mVersionDescTextView.setText(Html.fromHtml(versionDesc));
        }
        else
        {
            // Fallback text shown when the Config has no usable description.
            mVersionDescTextView.setText("功能性升级,无更新内容.");
        }
    }
}
