/*
 * Resets a forgotten password in two steps. First a six-digit code is made, stored in shared
 * preferences and sent by text message to the entered number on a background thread. Then submit
 * compares the typed code and number with the stored ones before UserExec sets the new password. A
 * Timer ticks once a second into mHandler to count the disabled code button down from 60. The same
 * handler also gets send results 71 to 73 from SendCodeRunnable and the find-password reply from
 * UserExec, so every UI change runs on the main thread.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galdarix.R;
import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPassActivity extends Activity implements View.OnClickListener {
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private EditText mPhoneEditText;
	private EditText mVerifyEditText;
	private ImageView mBackImageView;
	private Button mGetVerifyCodeButton;
	private EditText mPassEditText;
	private Button mSubmitButton;
	private Button mLookButton;
	private Timer timer;
	//给验证按钮设置显示时间的秒数
	int jishi = 60;
	private ProgressDialog mProgressDialog;

	/**
	 * True while the password field shows plain text. Each press of the look button flips it.
	 */
	private boolean mIsDisplayPsw = false;
	//验证码发送到的手机号
	private volatile String mCodePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_psw);
		initView();
		setListener();
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mGetVerifyCodeButton.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
		mLookButton.setOnClickListener(this);
	}

	private void initView() {
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mPhoneEditText = (EditText) findViewById(R.id.tel_number);
		mVerifyEditText = (EditText) findViewById(R.id.tel_verifycode);
		mPassEditText = (EditText) findViewById(R.id.tel_password);
		mGetVerifyCodeButton = (Button) findViewById(R.id.get_new_code_btn);
		mSubmitButton = (Button) findViewById(R.id.btn_register);
		mLookButton = (Button) findViewById(R.id.iv_look);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.get_new_code_btn:
			getCode(v);
			break;
		case R.id.iv_look:
			// When hidden, show plain text; otherwise mask again. The flag flips after either
			// branch.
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

		case R.id.btn_register:
			sendPsw();
			break;
		default:
			break;
		}
	}

	private void sendPsw() {
		String verifyCode = mVerifyEditText.getText().toString().trim();
		String sentCode = String.valueOf(mSharedPreferenceUtils
				.getVertifyCode(mContext));
		String userName = mPhoneEditText.getText().toString().trim();
		// Both the code and the number must match. The code is compared as text, and the number
		// must be the one the code was last sent to. mCodePhone is null until a code is sent, so
		// an early submit shows the wrong-code toast.
		if (!TextUtils.isEmpty(verifyCode) && verifyCode.equals(sentCode)
				&& userName.equals(mCodePhone)) {
				String password = mPassEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(password)) {
					// mHandler dismisses this dialog when UserExec replies with a find-password
					// result.
					mProgressDialog = ProgressDialog.show(this, "", "请稍后...");
					UserExec.getInstance().execFindPassword(mHandler, userName, password);
				} else {
					Toast.makeText(mContext, "密码不能为空", 1000).show();
				}
		} else {
			Toast.makeText(mContext, "验证码不正确", 1000).show();
		}

	}

	
	private void getCode(View v) {
		String phone = mPhoneEditText.getText().toString();
		// Length is checked on the untrimmed text, so the field must hold exactly 11 characters.
		if (phone == null || phone != null && phone.length() == 0) {
			HelperUtils.getInstance().showToast(mContext, "手机号不能为空!");
			return;
		} else if (phone.length() != 11) {
			HelperUtils.getInstance().showToast(mContext, "请输入11位手机号");
			return;
		} else {
			// The button stays disabled until the countdown reaches 0. The first tick fires at
			// once, so the handler gets 60, 59 and so on down to 0, one value per second.
			mGetVerifyCodeButton.setEnabled(false);
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// 让UI显示倒计时
					mHandler.sendEmptyMessage(jishi--);
				}
			}, 0, 1000);
			// Code generation and sending run on a new thread, and the result comes back through
			// mHandler.
			new Thread(new SendCodeRunnable()).start();

			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}

	/**
	 * Runs once per code request on its own thread. Before sending, it stores a fresh six-digit
	 * code and the trimmed number so that sendPsw can check them. It then maps the send reply to
	 * message 71, 72 or 73.
	 */
	class SendCodeRunnable implements Runnable {

		@Override
		public void run() {
			Message message = new Message();

			int sixCode = HelperUtils.getSixNum();
			String phone = mPhoneEditText.getText().toString().trim();
			mSharedPreferenceUtils.setVertifyCode(mContext, sixCode);
			mCodePhone = phone;
			String msg = "您本次生成的6位安全验证码为：" + sixCode + "，【示例企业】";
			try {
				String result = HelperUtils.send(msg,
						phone);
				// Takes the three characters that start five after "stat". For a reply containing
				// stat=100 that gives 100, which maps to 71. A value of 101 maps to 72, and
				// anything else maps to 73.
				String rString = result.substring(result.indexOf("stat") + 5,
						result.indexOf("stat") + 8);
				if (rString.equals("100")) {
					message.what = 71;
				} else if (rString.equals("101")) {
					message.what = 72;
				} else {
					message.what = 73;
				}
				mHandler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(73);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no ticks reach the handler after the activity is gone. timer
		// stays null if no code was ever requested.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success, shows a toast and closes the screen. All three find-password results
			// dismiss the dialog opened in sendPsw.
			case NetworkAsyncCommonDefines.FIND_PASSWORD_SUCCESS:
				Toast.makeText(mContext, "修改密码成功了", 1000).show();
				finish();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.FIND_PASSWORD_ERROR:
				Toast.makeText(mContext, "找回失败", 1000).show();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.FIND_PASSWORD_CANCLE:
				mProgressDialog.dismiss();
				break;
			case 71:
				Toast.makeText(mContext, "发送验证短信成功！", Toast.LENGTH_LONG)
						.show();
				break;
			case 72:
				Toast.makeText(mContext, "发送验证短信失败！", Toast.LENGTH_LONG)
						.show();
				break;
			case 73:
				Toast.makeText(mContext, "未知错误！", Toast.LENGTH_LONG).show();
				break;
			// 0 is the last countdown value. It re-enables the button, restores its label, resets
			// the counter and stops the timer.
			case 0:
				// 秒数设置为默认值
				mGetVerifyCodeButton.setEnabled(true);
				mGetVerifyCodeButton.setText("发送验证码");
				jishi = 60;
				timer.cancel();
				break;
			// Remaining countdown values land here and are shown as the seconds left to wait.
			default:
				mGetVerifyCodeButton.setText("等待" + msg.what + "秒");
				break;
			}
		}
	};
}
