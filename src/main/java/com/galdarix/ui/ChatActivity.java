package com.galdarix.ui;

import android.widget.EditText;

/**
 * 聊天标签页：向平台提意见
 */
public class ChatActivity extends AdviseActivity {

	private boolean mLeaving = false;

	@Override
	public void onBackPressed() {
		mLeaving = true;
		super.onBackPressed();
	}

	/**
	 * AdviseActivity finishes once a message is sent. A tab's finish() also finishes
	 * MainTabActivity, so as a tab it stays open with its message field emptied; back still leaves.
	 */
	@Override
	public void finish() {
		if (getParent() == null || mLeaving) {
			super.finish();
		} else {
			((EditText) findViewById(R.id.et_beizhu)).setText("");
		}
	}
}
