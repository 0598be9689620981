/*
 * Makes the back key exit the whole app only on a second press within two seconds; the first press
 * shows a toast and records its time.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

//再按一次退出界面
public class AgainOutActivity extends Activity {
	private Context mContext = AgainOutActivity.this;
	/**
	 * Starting at 1000 makes the first press always look older than two seconds, so that press
	 * shows the toast.
	 */
	private long mExitTime = 1000;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(mContext, "再按一次退出" + getString(R.string.app_name),
						1000).show();
				mExitTime = System.currentTimeMillis();
			} else {
				MainApplication.clearAllActivity();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
