/*
 * Detail screen that reads an Informations parcelable from the intent extra "informations". It
 * fills the title, time and HTML-rendered content from it, and the back image closes the screen.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.javabean.Informations;

/**
 * 资讯详情
 */
public class NewsInfoActivity extends Activity implements View.OnClickListener {
	private ImageView mBackImageView;
	private TextView mTitleTextView;
	private TextView mTimeTextView;
	private TextView mContentTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_info);
		Informations informations = getIntent().getParcelableExtra("informations");
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mTitleTextView = (TextView) findViewById(R.id.tv_title);
		mTimeTextView = (TextView) findViewById(R.id.tv_time);
		mContentTextView = (TextView) findViewById(R.id.tv_content);
		mBackImageView.setOnClickListener(this);
		// If the extra is missing, the views keep their layout text and nothing else fails.
		if (informations != null) {
			mTitleTextView.setText(informations.getmInformationsTitle());
			mTimeTextView.setText(informations.getmInformationDtTime());
			mContentTextView.setText(Html.fromHtml(informations.getmInformationsContent()));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image has this listener, so that id is the only case handled.
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}
}
