/*
 * Shown after a job is posted, it offers two exits: back to the home tab of the main screen, or on
 * to the verification screen. Both start their target with the NEW_TASK and CLEAR_TOP flags and
 * then finish this activity, so it is not left in the back stack.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 发布兼职成功，显示页面
 */
public class FabuResultActivity extends Activity implements View.OnClickListener {
	private Context mContext = this;
	private Button mHomeButton;
	private Button mRenzhengButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_result);
		initView();
		setListener();
	}

	private void setListener() {
		mHomeButton.setOnClickListener(this);
		mRenzhengButton.setOnClickListener(this);
	}

	private void initView() {
		mHomeButton = (Button) findViewById(R.id.btn_home);
		mRenzhengButton = (Button) findViewById(R.id.btn_verify);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			Intent intent = new Intent(mContext, MainTabActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Passes the home tab id under tab_index for MainTabActivity to read.
			intent.putExtra("tab_index", MainTabActivity.HOME_MAIN_TAB_ID);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_verify:
			Intent renZhengIntent = new Intent(mContext, RenZhengActivity.class);
			renZhengIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(renZhengIntent);
			finish();
			break;
		default:
			break;
		}
	}
}
