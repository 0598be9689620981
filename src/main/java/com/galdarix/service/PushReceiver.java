/*
 * Broadcast receiver that handles only the JPush notification-opened action. It copies the
 * notification title and alert text from the extras into an intent for TuisongActivity and starts
 * that activity. Any other action is ignored.
 */
package com.galdarix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.galdarix.ui.TuisongActivity;

/**
 * 用户点开推送通知时打开推送详情
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			Intent openIntent = new Intent(context, TuisongActivity.class);
			// The values are stored under JPush's EXTRA_TITLE and EXTRA_MESSAGE keys, so
			// TuisongActivity must read them with those same keys.
			openIntent.putExtra(JPushInterface.EXTRA_TITLE, bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			openIntent.putExtra(JPushInterface.EXTRA_MESSAGE, bundle.getString(JPushInterface.EXTRA_ALERT));
			// NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP removes
			// any activities above an existing TuisongActivity.
			openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(openIntent);
		}
	}
}
