/*
 * Stand-in for the JPush SDK (a push service that can't be had here): the intent names the app
 * uses and the push on/off switch, kept in memory.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static boolean sStopped;

	public static void stopPush(Context context) {
		sStopped = true;
	}

	public static void resumePush(Context context) {
		sStopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return sStopped;
	}
}
