/*
 * Lets the logged-in user set a new password: the form checks that the new entry and its repeat
 * match, then hands the request to UserExec along with a handler. UserExec reports the outcome
 * through mHandler, which hides the progress bar and, on success, shows a toast and closes the
 * screen. A look button toggles whether the new-password field shows plain text.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.SharedPreferenceUtils;

public class ModifyPswActivity extends Activity implements View.OnClickListener {
	private ImageView mBackImageView;
	private Button mLookButton;
	private Button mSubmitButton;
	private EditText mOldEditText;
	private EditText mNewEditText;
	private EditText mAgainEditText;
	private ProgressBar mProgressBar;// 进度条

	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private String mUserName;// 账户
	private int mUserId;// id
	private boolean mIsDisplayPsw = false;// 是否显示明文

	/**
	 * Receives result codes from UserExec; any code other than these three is ignored and leaves
	 * the progress bar visible.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.PASSWORD_MODIFY_SUCCESS:
				Toast.makeText(mContext, "修改密码成功了", 1000).show();
				// On success the screen closes and control returns to the screen that opened it.
				finish();
				mProgressBar.setVisibility(View.GONE);
				break;

			case NetworkAsyncCommonDefines.PASSWORD_MODIFY_CANCLE:// 失败
				mProgressBar.setVisibility(View.GONE);
				break;

			// This result tells the user, through the toast, that the two passwords must not be
			// the same.
			case NetworkAsyncCommonDefines.PASSWORD_MODIFY_XIANGTONG:
				Toast.makeText(mContext, "两次密码不能相同", 1000).show();
				mProgressBar.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_modify_psw);
		initView();
		setListener();
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
		mLookButton.setOnClickListener(this);
	}

	private void initView() {
		mLookButton = (Button) findViewById(R.id.iv_look);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
		mOldEditText = (EditText) findViewById(R.id.et_old_psw);
		mNewEditText = (EditText) findViewById(R.id.et_new_psw);
		mAgainEditText = (EditText) findViewById(R.id.et_new_psw_again);
		mSubmitButton = (Button) findViewById(R.id.btn_sendmessage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			onBackPressed();
			break;
		case R.id.iv_look:
			// Only the new-password field is toggled; the repeat field keeps its own masking.
			if (!mIsDisplayPsw) {
				// 密码不可见时改为明文显示
				mNewEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				// 密码可见时改为密文显示
				mNewEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			mIsDisplayPsw = !mIsDisplayPsw;// 更新密码可见状态
			// 更新密码输入框状态
			mNewEditText.postInvalidate();
			break;

		case R.id.btn_sendmessage:// 提交
			sendPsw();
			break;
		}

	}

	/**
	 * Both entries are trimmed first, so "abc " and "abc" count as equal; an empty new password or
	 * a mismatch only shows a toast and sends nothing.
	 */
	private void sendPsw() {
		String password = mNewEditText.getText().toString().trim();
		String password2 = mAgainEditText.getText().toString().trim();
		if (password != null && !password.equals("")
				&& password.equals(password2)) {
			// 发送网络请求
			mProgressBar.setVisibility(View.VISIBLE);
			// The account name and id come from stored preferences at submit time, not from the
			// form.
			mUserName = mSharedPreferenceUtils.getCompanyTel(mContext);
			mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
			UserExec.getInstance().execModifyPassword(mHandler, mUserName,
					password, mUserId);
		} else {
			Toast.makeText(mContext, "密码不一致", 1000).show();
		}
	}

}
