/*
 * Screen that fetches one text by id through OtherExec and shows its title and HTML body. onCreate
 * shows the spinner and passes mHandler to the request. The reply comes back as a Message on that
 * handler, which fills the views on success and hides the spinner for every message.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.common.OrdinaryCommonDefines;
import com.galdarix.javabean.About;
import com.galdarix.net.execution.OtherExec;

/**
 * 关于我们，按content_id显示服务器上的一篇文字
 */
public class AboutActivity extends Activity implements View.OnClickListener {
	/** 关于我们的文字id */
	private static final int ABOUT_ID = 1;
	private ImageView mBackImageView;
	private TextView mTitleTextView;
	private TextView mContentTextView;
	private ProgressBar mProgressBar;

	/**
	 * The handler is created while the activity is constructed, so it is bound to the main looper
	 * and handleMessage may update views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.ABOUT_US_SUCCESS:
				// The result arrives under the bundle key "about". If it is null, the views keep
				// their layout text, but the spinner is still hidden.
				About about = msg.getData().getParcelable("about");
				if (about != null) {
					mTitleTextView.setText(about.getmAboutTitle());
					// Html.fromHtml turns the server's markup into styled text, so tags are
					// rendered rather than shown literally.
					mContentTextView.setText(Html.fromHtml(about.getmAboutContent()));
				}
				mProgressBar.setVisibility(View.GONE);
				break;
			// Any other what value, such as a failure reply, only stops the spinner and leaves the
			// content empty.
			default:
				mProgressBar.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets MainApplication.clearAllActivity finish this screen.
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_about);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mTitleTextView = (TextView) findViewById(R.id.tv_title);
		mContentTextView = (TextView) findViewById(R.id.tv_content);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
		mBackImageView.setOnClickListener(this);
		mProgressBar.setVisibility(View.VISIBLE);
		// A caller can pass CONTENT_ID to show a different text; without that extra, ABOUT_ID is
		// requested.
		int contentId = getIntent().getIntExtra(OrdinaryCommonDefines.CONTENT_ID, ABOUT_ID);
		OtherExec.getInstance().getAboutUs(mHandler, contentId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}
}
