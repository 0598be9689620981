/*
 * Registers a company account in two steps on one screen. The first layout takes a phone number,
 * an SMS code and a password; the second takes company name, email and an optional province, city
 * and district. Requesting a code starts a one-second Timer countdown and a worker thread. The
 * worker stores a generated code, remembers the phone it went to and sends the code by SMS, and
 * both the timer and the worker report to mHandler by message code. register checks the entered
 * code and phone against those stored values before calling UserExec, whose outcome also arrives
 * at mHandler.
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
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.dialog.ProvinceDialog;
import com.galdarix.javabean.Area;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends Activity implements View.OnClickListener {
	private Context mContext = RegisterActivity.this;
	private ImageView mBackImageView;
	private EditText mTelEdittext;
	private Button mGetCodeButton;
	private EditText mVerifyCodeEditText;
	private EditText mPasswrodEdit;
	private Button mSubmitButton;
	private EditText mCompanyNameEditText;
	private EditText mCompanyEmailEditText;
	private View mLayoutOne;
	private View mLayoutTwo;
	private Area mProvince;
	private Area mCity;
	private Area mDiqu;
	private Button mRegisterButton;
	private TextView mProvinceTextView;
	private TextView mCityTextView;
	private TextView mAreaTextView;
	private Timer timer;
	private Button mLookButton;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	/**
	 * Seconds left in the code countdown. The timer thread posts and decrements it, and mHandler
	 * resets it to 60.
	 */
	int jishi = 60;
	private boolean mIsDisplayPsw = false;
	private ProgressDialog mProgressDialog = null;
	//验证码发送到的手机号
	private volatile String mCodePhone;
	
	/**
	 * Message codes share one space: 0 ends the countdown, 71 to 73 are SMS gateway results of
	 * which only 71 shows a toast, and the register codes close or keep the form. Any other value
	 * is a countdown tick shown on the button.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				mGetCodeButton.setEnabled(true);
				mGetCodeButton.setText("发送验证码");
				jishi = 60;
				// Cancelling here stops the ticks, and the next request in getVerifyCode creates a
				// fresh Timer.
				timer.cancel();
				break;
			case 71:
				Toast.makeText(mContext, "发送验证短信成功！", Toast.LENGTH_LONG).show();
				break;
			case 72:
			case 73:
				break;

			case NetworkAsyncCommonDefines.USER_REGISTER_SUCCESS:
				Toast.makeText(mContext, "注册成功", 1000).show();
				finish();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.USER_REGISTER_FAILED:
				Toast.makeText(mContext, "用户名已存在", 1000).show();
				mProgressDialog.dismiss();
				break;
			case NetworkAsyncCommonDefines.USER_REGISTER_ERROR:
				Toast.makeText(mContext, "注册失败，稍后重试", 1000).show();
				mProgressDialog.dismiss();
				break;
				
			default:
				mGetCodeButton.setText("等待" + msg.what + "秒");
				break;
			}
		};
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_register);

		initView();
		setListener();
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mGetCodeButton.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
		mProvinceTextView.setOnClickListener(this);
		mCityTextView.setOnClickListener(this);
		mAreaTextView.setOnClickListener(this);
		mLookButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.get_new_code_btn:
			getVerifyCode(v);
			break;
		case R.id.iv_look:
			if (!mIsDisplayPsw) {
				mPasswrodEdit.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				mPasswrodEdit.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			// The flag flips after the choice is made, so the first tap shows the password as
			// plain text and the next tap hides it again.
			mIsDisplayPsw = !mIsDisplayPsw;
			mPasswrodEdit.postInvalidate();
			break;
		case R.id.btn_register:
			register();
			break;
		// btn_next only switches layouts; nothing from the first step is checked until register
		// runs.
		case R.id.btn_next:
			mLayoutOne.setVisibility(View.GONE);
			mLayoutTwo.setVisibility(View.VISIBLE);
			break;
		case R.id.et_province:
			provinceChoice(0);
			break;
		case R.id.et_city:
			// The city and district pickers open only once their parent level is chosen, and they
			// use that level's area id as the parent.
			if (mProvince != null) {
				cityChoice(mProvince.getmAreaId());
			}
			break;
		case R.id.et_area:
			if (mCity != null) {
				areaChoice(mCity.getmAreaId());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back from the second step returns to the first step instead of leaving the screen.
		if (mLayoutTwo.getVisibility() == View.VISIBLE) {
			mLayoutOne.setVisibility(View.VISIBLE);
			mLayoutTwo.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	private void initView() {
		mLookButton = (Button) findViewById(R.id.iv_look);
		mLayoutOne = findViewById(R.id.layout1);
		mLayoutTwo = findViewById(R.id.layout2);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mTelEdittext = (EditText) findViewById(R.id.tel_number);
		mGetCodeButton = (Button) findViewById(R.id.get_new_code_btn);
		mVerifyCodeEditText = (EditText) findViewById(R.id.tel_verifycode);
		mPasswrodEdit = (EditText) findViewById(R.id.tel_password);
		mSubmitButton = (Button) findViewById(R.id.btn_next);
		mRegisterButton = (Button) findViewById(R.id.btn_register);
		mCompanyNameEditText = (EditText) findViewById(R.id.et_name);
		mCompanyEmailEditText = (EditText) findViewById(R.id.et_email);
		mProvinceTextView = (TextView) findViewById(R.id.et_province);
		mCityTextView = (TextView) findViewById(R.id.et_city);
		mAreaTextView = (TextView) findViewById(R.id.et_area);
	}

	/**
	 * A region that was not chosen is sent as a null name with id 0, and company name and email
	 * are sent even when empty.
	 */
	private void register() {
		String mProvinceName = null;
		int mProvinceId = 0;
		if (mProvince != null) {
			mProvinceName = mProvince.getmAreaTitle();
			mProvinceId = mProvince.getmAreaId();
		}
		String mCityName = null;
		int mCityId = 0;
		if (mCity != null) {
			mCityName = mCity.getmAreaTitle();
			mCityId = mCity.getmAreaId();
		}
		String mDiquName = null;
		int mDiquId = 0;
		if (mDiqu != null) {
			mDiquName = mDiqu.getmAreaTitle();
			mDiquId = mDiqu.getmAreaId();
		}
		String companyName = mCompanyNameEditText.getText().toString().trim();
		String companyEmail = mCompanyEmailEditText.getText().toString().trim();
		String userName = mTelEdittext.getText().toString().trim();
		String password = mPasswrodEdit.getText().toString().trim();
		String verifyCode = mVerifyCodeEditText.getText().toString().trim();
		// The code saved by SendCodeRunnable on the worker thread.
		String sentCode = mSharedPreferenceUtils.getVertifyCode(mContext);

		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(mContext, "用户名不能为空", 1000).show();
			return;
		}
		
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(mContext, "密码不能为空", 1000).show();
			return;
		}

		// The code must match the stored one and the phone must be the one the code was sent to.
		// So editing the number after requesting a code is rejected, and so is registering without
		// ever requesting a code, because mCodePhone is then null.
		if (TextUtils.isEmpty(verifyCode) || !verifyCode.equals(sentCode) || !userName.equals(mCodePhone)) {
			Toast.makeText(mContext, "验证码不正确", 1000).show();
			return;
		}
		mProgressDialog = ProgressDialog.show(RegisterActivity.this, "", "注册中...");
		UserExec.getInstance().execRegister(mHandler, userName, password,
				companyName, companyEmail, mProvinceId, mProvinceName,
				mCityId, mCityName, mDiquId, mDiquName);

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no ticks reach mHandler after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void getVerifyCode(View v) {
		String phone=mTelEdittext.getText().toString();
		if (phone != null) {
			if (phone != null && phone.length() == 0) {
				HelperUtils.getInstance().showToast(mContext, "手机号不能为空!");
				return;
			}
		} else {
			HelperUtils.getInstance().showToast(mContext, "手机号不能为空!");
			return;
		}
		// Requires exactly 11 characters of the raw text, so spaces count here, though the number
		// stored and sent is trimmed.
		if (phone.length() != 11) {
			HelperUtils.getInstance().showToast(mContext, "请输入11位手机号");
		} else {
			mGetCodeButton.setEnabled(false);
			timer = new Timer();
			// The first tick fires at once with 60, then one fires each second down to 0, giving
			// 61 messages over 60 seconds. The button stays disabled until the 0 tick.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(jishi--);
				}
			}, 0, 1000);
			// Sending runs off the main thread and reports back only through mHandler.
			new Thread(new SendCodeRunnable()).start();
			InputMethodManager im = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private void provinceChoice(int parentId) {
		// Picking a province clears the chosen city and district, so register never sends a city
		// left over from a previous province.
		ProvinceDialog dialog = new ProvinceDialog(mContext, parentId,
				new OnProvinceClickListener() {
					@Override
					public void onClick(Area area) {
						mProvince = area;
						mProvinceTextView.setText(mProvince.getmAreaTitle());
						mCityTextView.setText("请选择");
						mAreaTextView.setText("请选择");
						mCity = null;
						mDiqu = null;
					}
				});
		dialog.show();
	}

	private void cityChoice(int parentId) {
		// Picking a city clears only the district.
		ProvinceDialog dialog = new ProvinceDialog(mContext, parentId,
				new OnProvinceClickListener() {
					@Override
					public void onClick(Area area) {
						mCity = area;
						mCityTextView.setText(mCity.getmAreaTitle());
						mAreaTextView.setText("请选择");
						mDiqu = null;
					}
				});
		dialog.show();
	}
	
	private void areaChoice(int parentId) {
		ProvinceDialog dialog = new ProvinceDialog(mContext, parentId,
				new OnProvinceClickListener() {
					@Override
					public void onClick(Area area) {
						mDiqu = area;
						mAreaTextView.setText(mDiqu.getmAreaTitle());
					}
				});
		dialog.show();
	}
	
	/**
	 * Passed to ProvinceDialog; each picker's implementation stores the chosen Area in its field
	 * and resets the lower levels.
	 */
	public interface OnProvinceClickListener {
		public void onClick(Area area);
	}
	
	// Generates a code, stores it and sends it by SMS; the gateway status decides the message.
	class SendCodeRunnable implements Runnable {

		/**
		 * Runs on the worker thread started by getVerifyCode. The status is the three characters
		 * that begin one character after the word stat: a reply containing stat=100 yields 100 and
		 * posts 71, 101 posts 72, and anything else posts 73. If sending or parsing throws, the
		 * exception is printed and no result message is posted.
		 */
		public void run() {
			Message message = new Message();
			int sixCode = HelperUtils.getSixNum();
			// The code and phone are stored before sending, so even a failed send leaves them as
			// what register checks against.
			mSharedPreferenceUtils.setVertifyCode(mContext, sixCode);
			mCodePhone = mTelEdittext.getText().toString().trim();
			String msg = "您本次生成的6位安全验证码为：" + sixCode + "，【示例平台】";
			try {
				String result = HelperUtils.send(msg, mTelEdittext.getText()
						.toString().trim());
				String rString = result.substring(
						result.indexOf("stat") + 5,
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
			}
		}
	}

}
