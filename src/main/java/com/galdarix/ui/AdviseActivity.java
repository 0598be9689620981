/*
 * Lets the user type feedback of limited length and submit it. A TextWatcher cuts the text to a
 * weighted budget of 140 units and shows how much is left. Submitting sends the trimmed content
 * with the stored company id through OtherExec. mHandler hides the spinner on each result and
 * closes the screen only on success.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.net.execution.OtherExec;
import com.galdarix.utils.SharedPreferenceUtils;

public class AdviseActivity extends Activity implements View.OnClickListener {

	private Context mContext = this;

	// 返回键
	private ImageView mBackImageView;
	private TextView mSubmitTextView;

	private EditText mContentEditText;

	// 进度条
	private ProgressBar mProgressBar;
	
	//计数器
	private TextView mNumberTextView;

	// sp
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	
	private int mUserId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //将Activity压入栈中
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_advise);
		initView();
	}

	private void initView() {
		mNumberTextView = (TextView) findViewById(R.id.tv_num);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mSubmitTextView = (TextView) findViewById(R.id.tv_change_city);

		mContentEditText = (EditText) findViewById(R.id.et_beizhu);

		mContentEditText.addTextChangedListener(mTextWatcher);
		
		setListener();
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mSubmitTextView.setOnClickListener(this);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 咨询成功
			case NetworkAsyncCommonDefines.GUEST_SUCCESS:
				Toast.makeText(mContext, "多谢您提出宝贵意见!", 1000).show();
				mProgressBar.setVisibility(View.GONE);
				finish();
				break;
			// 咨询失败
			case NetworkAsyncCommonDefines.GUEST_ERROR:
				mProgressBar.setVisibility(View.GONE);
				break;
				// 网络异常
			case NetworkAsyncCommonDefines.GUEST_CANCLE:
				mProgressBar.setVisibility(View.GONE);
				break;
			}
		};
	};

	/**
	 * Empty input never reaches the network; onClick trims the content before this check, so text
	 * made only of spaces counts as empty.
	 */
	private void initData(String content) {
		if (!TextUtils.isEmpty(content)) {
			mProgressBar.setVisibility(View.VISIBLE);
			// The stored company id is what gets sent as the user id.
			mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
			OtherExec.getInstance().execGuest(mHandler, mUserId, content);
		} else {
			Toast.makeText(mContext, "请输入咨询内容", 1000).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_back:
			onBackPressed();
			break;
		// 提交
		case R.id.tv_change_city:
			String content = mContentEditText.getText().toString().trim();
			initData(content);
			break;

		default:
			break;
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		private int maxLen = 140;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The cursor position is saved first because characters are cut from just before it.
			editStart = mContentEditText.getSelectionStart();
			editEnd = mContentEditText.getSelectionEnd();
			// The listener is removed while the text is cut and set back, so setText does not call
			// afterTextChanged again recursively.
			mContentEditText.removeTextChangedListener(mTextWatcher);

			if (!TextUtils.isEmpty(mContentEditText.getText())) {
				String varString = mContentEditText.getText().toString().trim();
				// Each pass removes one character before the cursor until the weighted length
				// fits; with the cursor at the end of a 141-unit text ending in an ASCII letter,
				// one pass leaves 140.
				while (calculateLength(s.toString()) > maxLen) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
					Log.d("TextChanged", "editStart = " + editStart
							+ " editEnd = " + editEnd);
				}
				// The remaining count is in units, so 10 units left means 5 more Chinese
				// characters.
				mNumberTextView.setText("(还可以输入"+(maxLen-calculateLength(s.toString()))+"字)");

			}
			mContentEditText.setText(s);
			mContentEditText.setSelection(editStart);
			mContentEditText.addTextChangedListener(mTextWatcher);
		}

		// 计算输入内容的长度
		private int calculateLength(String etstring) {
			char[] ch = etstring.toCharArray();
			int varlength = 0;
			for (int i = 0; i < ch.length; i++) {

				// Any char at or above 0x80 counts as 2 and anything below counts as 1, so "ab中"
				// weighs 4 and the 140 limit allows 70 Chinese characters.
				if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F)
						|| (ch[i] >= 0xA13F && ch[i] <= 0xAA40)
						|| ch[i] >= 0x80) { // 中文字符范围
					varlength = varlength + 2;
				} else {
					varlength++;
				}
			}
			Log.d("TextChanged", "varlength = " + varlength);
			return varlength;
		}
	};

}
