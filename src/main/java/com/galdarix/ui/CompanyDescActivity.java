/*
 * Lets the signed-in company edit its description, send it through CompanyExec and return the new
 * text to the caller on success. The submit click checks the text, shows a modal dialog and starts
 * the request. mHandler receives the outcome on the UI thread; on success it sets result code 200
 * with an update_desc extra and finishes, and on error it keeps the screen open.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.net.execution.CompanyExec;
import com.galdarix.utils.SharedPreferenceUtils;

public class CompanyDescActivity extends Activity implements OnClickListener{
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	
	private ImageView mBackImageView;
	private EditText mDescEditText;
	private TextView mNumberTextView;
	private Button mSubmitButton;
	
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_desc);
		initView();
		setListener();
	}
	
	private void initView() {
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mDescEditText = (EditText) findViewById(R.id.et_beizhu);
		mNumberTextView = (TextView) findViewById(R.id.tv_num);
		mSubmitButton = (Button) findViewById(R.id.btn_submit);
	}
	
	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_submit:
			// Trimmed before the emptiness check, so text made only of spaces counts as empty and
			// no request is sent.
			String desc = mDescEditText.getText().toString().trim();
			int userId = mSharedPreferenceUtils.getCompanyId(mContext);
			if(!TextUtils.isEmpty(desc)) {
				mProgressDialog = ProgressDialog.show(CompanyDescActivity.this, "", "请稍候...");	
				CompanyExec.getInstance().execUpdateCompanyDesc(mHandler, userId, desc);
			} else {
				Toast.makeText(mContext, "简介不能为空", 1000).show();
			}
			break;
		
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_SUCCESS:
				Toast.makeText(mContext, "更新简介成功", 1000).show();
				Intent intent = new Intent();
				// Read again from the field at reply time; the caller reads it back under the same
				// update_desc key.
				intent.putExtra("update_desc", mDescEditText.getText().toString().trim());
				// Leaving by the back icon or back key sets no data intent, so the caller receives
				// null data and keeps its old text.
				CompanyDescActivity.this.setResult(200, intent);
				CompanyDescActivity.this.finish();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_ERROR:
				// On error the activity stays open with the text intact, so the user can submit
				// again.
				Toast.makeText(mContext, "更新简介失败，稍后重试", 1000).show();
				mProgressDialog.dismiss();
				break;
			
			}
		}
	};
}
