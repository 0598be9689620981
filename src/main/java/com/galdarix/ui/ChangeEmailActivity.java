/*
 * Changes the company email after an SMS check. The code button builds a six-digit code on a
 * worker thread, stores it in shared preferences, texts it to the stored company phone and reports
 * the result to mHandler as 71, 72 or 73. Meanwhile a Timer posts the remaining seconds to the
 * same handler to drive the button label. Submitting compares the typed code with the stored one
 * and the current phone with the phone the code went to. It then sends the update through
 * CompanyExec and returns the new email to the caller.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.net.execution.CompanyExec;
import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeEmailActivity extends Activity implements View.OnClickListener {
    private Context mContext = this;
    private EditText mEmailEditText;
    private ImageView mBackImageView;
    private Button mSubmitButton;
    private Button mGetCodeButton;
    private EditText mCodeEditText;
    private TextView mNumberTextView;
    private Timer timer;
    private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
    private ProgressDialog mProgressDialog = null;
    /**
     * Countdown seconds; the timer posts the value and then decrements it, and the handler resets
     * it to 60 when 0 arrives.
     */
    int jishi = 60;
    //验证码发送到的手机号
    private volatile String mCodePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        initView();
        setListener();
    }

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mCodeEditText = (EditText) findViewById(R.id.tv_verifycode);
        mGetCodeButton = (Button) findViewById(R.id.get_new_code_btn);
        mEmailEditText = (EditText) findViewById(R.id.et_email);
        mSubmitButton = (Button) findViewById(R.id.btn_register);
    }

    private void setListener() {
        mBackImageView.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mGetCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                onBackPressed();
                break;
            //获取验证码
            case R.id.get_new_code_btn:
                getVerifyCode(v);
                break;
            //提交
            case R.id.btn_register:
                String verifyCode = mCodeEditText.getText().toString().trim();
                // Rejects an empty or wrong code, and also rejects the submit when the stored
                // phone has changed since the code was sent; before any code is sent mCodePhone is
                // null, so the phone comparison fails.
                if (TextUtils.isEmpty(verifyCode) || !verifyCode.equals(mSharedPreferenceUtils.getVertifyCode(mContext))
                        || !mSharedPreferenceUtils.getCompanyTel(mContext).equals(mCodePhone)) {
                    Toast.makeText(mContext, "验证码不正确", 1000).show();
                    break;
                }
                // The dialog is dismissed only by the success or error message of the update.
                mProgressDialog = ProgressDialog.show(ChangeEmailActivity.this, "", "请稍后...");
                int companyId = mSharedPreferenceUtils.getCompanyId(mContext);
                String email = mEmailEditText.getText().toString().trim();
                CompanyExec.getInstance().execUpdateEmail(mHandler, companyId, email);
                break;

            default:
                break;
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 获取验证码成功
                case 71:
                    Toast.makeText(mContext, "发送验证短信成功！", Toast.LENGTH_LONG).show();
                    break;
                // 获取验证码失败
                case 72:
                    break;
                //  获取验证码异常
                case 73:
                    Toast.makeText(mContext, "未知错误！", Toast.LENGTH_LONG).show();
                    break;
                //修改邮箱成功
                case NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_SUCCESS:
                    Toast.makeText(mContext, "更新邮箱成功", 1000).show();
                    Intent intent = new Intent();
                    intent.putExtra("update_email", mEmailEditText.getText().toString().trim());
                    // Result code 201 with the extra "update_email" carries the new address back
                    // to the activity that started this one.
                    setResult(201, intent);
                    finish();
                    mProgressDialog.dismiss();
                    break;
                //修改邮箱失败
                case NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_ERROR:
                    Toast.makeText(mContext, "更新邮箱失败，稍后重试", 1000).show();
                    mProgressDialog.dismiss();
                    break;

                // 倒计时结束
                case 0:
                    mGetCodeButton.setEnabled(true);
                    mGetCodeButton.setText("发送验证码");
                    jishi = 60;
                    // Cancelling here stops the posts; otherwise the counter would go below zero
                    // and keep relabeling the button.
                    timer.cancel();
                    break;
                // 倒计时中,msg.what为剩余秒数
                default:
                    mGetCodeButton.setText("等待" + msg.what + "秒");
                    break;
            }
        }
    };

    private void getVerifyCode(View v) {
        String phone = mSharedPreferenceUtils.getCompanyTel(mContext);
        // A null or empty phone is rejected first; after that only a length of 11 is checked, not
        // the digits.
        if (phone == null || phone != null && phone.length() == 0) {
            HelperUtils.getInstance().showToast(mContext, "手机号不能为空!");
        } else if (phone.length() != 11) {
            HelperUtils.getInstance().showToast(mContext, "请输入11位手机号");
        } else {
            mGetCodeButton.setEnabled(false);

            timer = new Timer();
            // The first tick fires at once with 60, and the 60th tick after it posts 0, so the
            // button unlocks about 60 seconds after the press.
            timer.schedule(new TimerTask() {
                public void run() {
                    mHandler.sendEmptyMessage(jishi--);
                }
            }, 0, 1000);
            // The SMS send runs off the UI thread, and its outcome arrives only as a handler
            // message.
            new Thread(new CodeSender()).start();
            //隐藏虚拟键盘
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown if the screen closes early, so no more messages are posted to
        // mHandler.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }


    class CodeSender implements Runnable {
        public void run() {
            Message message = new Message();
            // The code is stored before sending, so a submit can be checked against it even while
            // the send is still in flight.
            int sixCode = HelperUtils.getSixNum();
            mSharedPreferenceUtils.setVertifyCode(mContext, sixCode);
            mCodePhone = mSharedPreferenceUtils.getCompanyTel(mContext);
            String content = "您本次生成的6位安全验证码为：" + sixCode + "，【示例软件工作室】";
            try {
                String result = HelperUtils.send(content, mSharedPreferenceUtils.getCompanyTel(mContext));
                // Takes the three characters that start five after "stat"; "100" maps to 71, "101"
                // to 72 and anything else to 73.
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
                mHandler.sendEmptyMessage(73);
            }
        }
    }
}
