/*
 * Shows the title and message of a JPush notification passed in as intent extras, and sends the
 * back key to the home tab of MainTabActivity instead of finishing the screen.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TuisongActivity extends Activity {
	private Context mContext = this;
	private TextView mTitleTextView, mContentTextView;
	private String mTitle;
	private String mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_push);
		Intent intent = getIntent();
		// Missing extras leave the text views empty.
		mTitle = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
		mContent = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
		initView();
	}

	private void initView() {
		mTitleTextView = (TextView) findViewById(R.id.tv_title);
		mTitleTextView.setText(mTitle);
		mContentTextView = (TextView) findViewById(R.id.tv_content);
		mContentTextView.setText(mContent);
	}

	//监听返回事件，返回到主界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the default back handling does not run; other
		// keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.putExtra("tab_index", MainTabActivity.HOME_MAIN_TAB_ID);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
