/*
 * Shared constants: string keys, an intent action name and one mutable foreground flag.
 */
package com.galdarix.common;

public class OrdinaryCommonDefines {

	/**
	 * This is a non-final static, so any code in the process can read and change it.
	 */
	public static boolean isForeground = false;

	public static final String PHONE = "phone";

	public static final String HEAD_ICON_URL = "head_icon_url";

	public static final String TAB_INDEX = "tab_index";

	public static final String CONTENT_ID = "content_id";

	public static final String MSG_RESULT = "msg_resutl";

	public static final String RESULT_MESSAGE = "resutl_message";

	public static final String JOB_TYPE = "job_type";

	public static final String ADDRESS = "address";

	public static final String COMPLAINT = "complaint";

	public static final String KONGXIAN_TIME = "kongxian_time";

	public static final String ACTIVITY_FLAG = "activity_flag";

	/**
	 * The action string; the three keys below name its title, message and extras.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.muljob.ui.MainActivity.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

}
