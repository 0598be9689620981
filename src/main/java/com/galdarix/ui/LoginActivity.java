/*
 * Logs a company account in and, on success, copies the returned UserInfo into shared preferences.
 * It then opens the main tabs on the home tab. The remember checkbox writes its flag straight to
 * preferences. When that flag is set at start, the name and password fields are prefilled from the
 * stored phone and password. Login runs through UserExec with mHandler, and every reply dismisses
 * the progress dialog.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.R;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.UserInfo;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.SharedPreferenceUtils;

public class LoginActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private EditText mNameEditText;
	private EditText mPassEditText;
	private CheckBox mRbCheckBox;
	private Button mLoginButton;
	private TextView mRegisterTextView;
	private TextView mForgetTextView;
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private boolean mIsDisplayPsw = false;
	private ProgressDialog mProgressDialog;
	private Button mLookButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		setListener();
		setData();
	}

	private void setData() {
		// The name field is prefilled with the stored company phone, which a successful login
		// saves from UserInfo.
		if (mSharedPreferenceUtils.getIsRbPsw(mContext)) {
			mRbCheckBox.setChecked(true);
			mNameEditText.setText(mSharedPreferenceUtils.getCompanyTel(mContext));
			mPassEditText.setText(mSharedPreferenceUtils.getUserPasswrod(mContext));
		} else {
			mRbCheckBox.setChecked(false);
		}
	}

	private void setListener() {
		mRbCheckBox.setOnCheckedChangeListener(this);
		mLoginButton.setOnClickListener(this);
		mRegisterTextView.setOnClickListener(this);
		mForgetTextView.setOnClickListener(this);
		mLookButton.setOnClickListener(this);
	}

	private void initView() {
		mNameEditText = (EditText) findViewById(R.id.et_name);
		mPassEditText = (EditText) findViewById(R.id.et_password);
		mRbCheckBox = (CheckBox) findViewById(R.id.rb_remeber);
		mLoginButton = (Button) findViewById(R.id.btn_user);
		mRegisterTextView = (TextView) findViewById(R.id.tv_register);
		mForgetTextView = (TextView) findViewById(R.id.tv_forget_psw);
		mLookButton = (Button) findViewById(R.id.iv_look);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is saved on each change, even if login later fails, so unticking stops the next
		// start from prefilling.
		if (isChecked) {
			mSharedPreferenceUtils.setIsRbPsw(mContext, true);
		} else {
			mSharedPreferenceUtils.setIsRbPsw(mContext, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_look:
			// Switches the password field between plain text and masked, then flips the flag.
			if (!mIsDisplayPsw) {
				mPassEditText
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				mPassEditText
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			mIsDisplayPsw = !mIsDisplayPsw;
			mPassEditText.postInvalidate();
			break;
		case R.id.btn_user:
			String name = mNameEditText.getText().toString().trim();
			String passwrod = mPassEditText.getText().toString().trim();
			// Both fields are trimmed before the empty check and before being sent.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(passwrod)) {
				mProgressDialog = ProgressDialog.show(this, "", "登陆...");
				UserExec.getInstance().execUserLogin(mHandler, name, passwrod);
			}else{
				Toast.makeText(mContext, "用户名或密码不能为空", 1000).show();
			}
			break;
		case R.id.tv_register:
			Intent intent = new Intent(mContext, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_forget_psw:
			Intent forgetIntent = new Intent(mContext, ForgetPassActivity.class);
			startActivity(forgetIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Every branch dismisses the dialog opened on login, including replies the switch does not
	 * name.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.USER_LOGIN_ERROR:
				Toast.makeText(mContext, "密码错误", 1000).show();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.USER_LOGIN_SUCCESS:
				Bundle userBundle = msg.getData();
				// A success reply without a bundle or a user_info parcel only dismisses the
				// dialog, and the user stays on this screen.
				if (userBundle != null) {
					UserInfo userInfo = userBundle
							.getParcelable("user_info");
					if (userInfo != null) {
						// The password is stored only while remember is ticked. It is read from
						// the field when the reply arrives.
						if (mRbCheckBox.isChecked()) {
							mSharedPreferenceUtils.setUserPasswrod(mContext,
									mPassEditText.getText().toString().trim());
						}
						mSharedPreferenceUtils.setIsLogin(mContext, true);
						// The company id slot receives the user id, and the second slot receives
						// the company id, as the getters return them.
						mSharedPreferenceUtils.setCompanyId(mContext,
								userInfo.getmUserId());
						mSharedPreferenceUtils.setCompanyId2(mContext,
								userInfo.getmCompanyId());
						// Optional fields are written only when non-empty, so an empty value
						// leaves whatever an earlier login stored.
						String imageUrl = userInfo.getmCompanyAvatar();
						if (!TextUtils.isEmpty(imageUrl)) {
							mSharedPreferenceUtils.setCompanyHeadIcon(mContext,
									imageUrl);
						}
						String desc = userInfo.getmCompnayDesc();
						if (!TextUtils.isEmpty(desc)) {
							mSharedPreferenceUtils.setCompanyJianJie(mContext,
									desc);
						}
						String name = userInfo.getmCompanyName();
						if (!TextUtils.isEmpty(name)) {
							mSharedPreferenceUtils.setCompanyName(mContext,
									name);
						}
						String email = userInfo.getmCompanyEmail();
						if (!TextUtils.isEmpty(email)) {
							mSharedPreferenceUtils.setCompanyEmail(mContext,
									email);
						}
						String phone = userInfo.getmCompanyPhone();
						if (!TextUtils.isEmpty(phone)) {
							mSharedPreferenceUtils.setCompanyTel(mContext,
									phone);
						}
						// HomeMainActivity reads this flag to show the status and to allow voting.
						mSharedPreferenceUtils.setIsVerify(mContext,
								userInfo.getmVerify());
						Intent data = new Intent();
						// NEW_TASK with CLEAR_TOP clears any screens above an existing
						// MainTabActivity. This screen then finishes, so back does not return to
						// login.
						data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						data.setClass(mContext, MainTabActivity.class);
						data.putExtra("tab_index", MainTabActivity.HOME_MAIN_TAB_ID);
						startActivity(data);
						finish();
					}
				}
				mProgressDialog.dismiss();
				break;
			default:
				mProgressDialog.dismiss();
				break;
			}
		};
	};
}
