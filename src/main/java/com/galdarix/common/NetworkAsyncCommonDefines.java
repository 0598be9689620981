/*
 * Integer result codes, grouped by operation name, each group holding outcomes such as success,
 * error, null, exception, cancel or no data. Each constant has a distinct value, so a single
 * switch can tell them apart. Values are not laid out in one ordered block: groups sit in separate
 * ranges with gaps, and a few codes sit apart from the rest of their group. Because of that, a new
 * code has to be checked against every existing value rather than just the neighbouring ones.
 */
package com.galdarix.common;

public class NetworkAsyncCommonDefines {

	/************************************************************************************************************************
	 * 更新 Target of application update
	 ************************************************************************************************************************/
	public static final int UPDATE_NO_DATA = 1;

	public static final int UPDATE_ERROR = 2;

	public static final int UPDATE_SUCCESS = 3;

	public static final int UPDATE_FAILED = 4;

	public static final int PROGRESS_UPDATE = 5;

	public static final int DOWN_IMAGE_SUCCESS = 6;

	public static final int DOWN_IMAGE_FAILED = 7;

	public static final int DOWN_SUCCESS = 8;

	public static final int GET_RESUME_NODATA = 9;

	public static final int GUEST_EXECPT = 10;

	public static final int GUEST_NULL = 11;

	public static final int GUEST_SUCCESS = 12;

	public static final int GUEST_NO_DATA = 13;

	public static final int GUEST_ERROR = 14;

	public static final int GUEST_CANCLE = 15;

	public static final int ABOUT_US_EXECPT = 16;

	public static final int ABOUT_US_NULL = 17;

	public static final int ABOUT_US_ERROR = 18;

	public static final int ABOUT_US_SUCCESS = 19;

	public static final int ABOUT_US_CANCLE = 20;

	public static final int GET_AREA_CANCLE = 21;

	public static final int GET_AREA_ERROR = 22;

	public static final int GET_AREA_SUCCESS = 23;

	public static final int GET_AREA_NULL = 24;

	public static final int GET_AREA_EXECPT = 25;

	public static final int GET_AREA_BY_PARENT_ID_CANCLE = 26;

	public static final int GET_AREA_BY_PARENT_ID_ERROR = 27;

	public static final int GET_AREA_BY_PARENT_ID_SUCCESS = 28;

	public static final int GET_AREA_BY_PARENT_ID_NULL = 29;

	public static final int GET_AREA_BY_PARENT_ID_EXECPT = 30;

	public static final int USER_LOGIN_EXECPT = 31;

	public static final int USER_LOGIN_NULL = 32;

	public static final int USER_LOGIN_SUCCESS = 33;

	public static final int USER_LOGIN_ERROR = 34;

	public static final int USER_LOGIN_CANCLE = 35;

	/**
	 * Values jump from 35 to 53 here. The UPLOAD_USER_HEAD code for a missing file is 243, well
	 * away from this group.
	 */
	public static final int UPLOAD_USER_HEAD_ERROR = 53;

	public static final int UPLOAD_USER_HEAD_SUCCESS = 54;

	public static final int UPLOAD_USER_HEAD_FAILED = 55;

	public static final int UPDATE_COMPANY_DESC_CANCLE = 56;

	public static final int UPDATE_COMPANY_DESC_ERROR = 57;

	public static final int UPDATE_COMPANY_DESC_SUCCESS = 58;

	public static final int UPDATE_COMPANY_DESC_NULL = 59;

	public static final int UPDATE_COMPANY_DESC_NO_DATA = 60;

	public static final int UPDATE_COMPANY_DESC_EXECPT = 61;

	/**
	 * The register, find-password and password-modify codes run contiguously from 136 to 152.
	 */
	public static final int USER_REGISTER_EXECPT = 136;

	public static final int USER_REGISTER_NULL = 137;

	public static final int USER_REGISTER_SUCCESS = 138;

	public static final int USER_REGISTER_FAILED = 139;

	public static final int USER_REGISTER_ERROR = 140;

	public static final int USER_REGISTER_CANCLE = 141;

	public static final int FIND_PASSWORD_EXECPT = 142;

	public static final int FIND_PASSWORD_NULL = 143;

	public static final int FIND_PASSWORD_SUCCESS = 144;

	public static final int FIND_PASSWORD_ERROR = 145;

	public static final int FIND_PASSWORD_CANCLE = 146;

	public static final int PASSWORD_MODIFY_EXECPT = 147;

	public static final int PASSWORD_MODIFY_NULL = 148;

	public static final int PASSWORD_MODIFY_SUCCESS = 149;

	public static final int PASSWORD_MODIFY_ERROR = 150;

	public static final int PASSWORD_MODIFY_CANCLE = 151;

	public static final int PASSWORD_MODIFY_XIANGTONG = 152;

	/**
	 * The MENU codes count down from 88 to 85, and the cancel code is 89.
	 */
	public static final int MENU_EXECPT = 88;

	public static final int MENU_NULL = 87;

	public static final int MENU_SUCCESS = 86;

	public static final int MENU_ERROR = 85;

	public static final int MENU_CANCLE = 89;

	public static final int POST_JOB_CANCLE = 90;

	public static final int POST_JOB_ERROR = 91;

	public static final int POST_JOB_SUCCESS = 92;

	public static final int POST_JOB_EXECPT = 93;

	public static final int POST_JOB_NULL = 94;

	public static final int POST_JOB_NO_DATA = 95;

	/**
	 * Codes 96 to 99 mix several operations. MY_JOB_LIST_CANCLE is 99, while the other MY_JOB_LIST
	 * codes are 200 to 204.
	 */
	public static final int GET_ENTERPRISE_INFORMATION_FAILED = 96;

	public static final int CONTENT_COMMENT_ADD_UPLOAD_ERROR = 97;

	public static final int GET_ENTERPRISE_INFORMATION_SUCCESS = 98;

	public static final int MY_JOB_LIST_CANCLE = 99;

	/**
	 * The UPDATE_COMPANY_EMAIL codes use 80 to 84, below the MENU codes even though they are
	 * declared after them.
	 */
	public static final int UPDATE_COMPANY_EMAIL_CANCLE = 80;

	public static final int UPDATE_COMPANY_EMAIL_ERROR = 81;

	public static final int UPDATE_COMPANY_EMAIL_SUCCESS = 82;

	public static final int UPDATE_COMPANY_EMAIL_NULL = 83;

	public static final int UPDATE_COMPANY_EMAIL_EXECPT = 84;

	public static final int MY_JOB_LIST_ERROR = 200;

	public static final int MY_JOB_LIST_SUCCESS = 201;

	public static final int MY_JOB_LIST_NULL = 202;

	public static final int MY_JOB_LIST_EXECPT = 203;

	public static final int MY_JOB_LIST_SUCCESS_NO_DATA = 204;

	/**
	 * 243 is the highest value in the class, one above POLL_LIST_EXECPT.
	 */
	public static final int UPLOAD_USER_HEAD_NO_EXSIT = 243;

	/**
	 * From here to the end of the class the groups run contiguously from 205 to 242.
	 */
	public static final int MY_RESUMES_EXECPT = 205;

	public static final int MY_RESUMES_NULL = 206;

	public static final int MY_RESUMES_SUCCESS = 207;

	public static final int MY_RESUMES_NO_DATA = 208;

	public static final int MY_RESUMES_ERROR = 209;

	public static final int MY_RESUMES_CANCLE = 210;

	public static final int AREA_ID_BY_NAME_CANCLE = 211;

	public static final int AREA_ID_BY_NAME_ID_ERROR = 212;

	public static final int AREA_ID_BY_NAME_SUCCESS = 213;

	public static final int AREA_ID_BY_NAME_ERROR = 214;

	public static final int AREA_ID_BY_NAME_NULL = 215;

	public static final int AREA_ID_BY_NAME_EXECPT = 216;

	public static final int JOB_CANCEL_NO_DATA = 217;

	public static final int JOB_CANCEL_SUCCESS = 218;

	public static final int JOB_CANCEL_ERROR = 219;

	public static final int JOB_CANCEL_NULL = 220;

	public static final int JOB_CANCEL_EXECPT = 221;

	public static final int JOB_LIST_CANCLE = 222;

	public static final int JOB_LIST_ERROR = 223;

	public static final int JOB_LIST_SUCCESS = 224;

	public static final int JOB_LIST_NULL = 225;

	public static final int JOB_LIST_EXECPT = 226;

	public static final int RENZHENG_CANCLE = 227;

	public static final int RENZHENG_ERROR = 228;

	public static final int RENZHENG_SUCCESS = 229;

	public static final int RENZHENG_EXECPT = 230;

	public static final int RENZHENG_NULL = 231;

	public static final int RENZHENG_WEI = 232;

	public static final int TOUPIAO_CANCLE = 233;

	public static final int TOUPIAO_ERROR = 234;

	public static final int TOUPIAO_SUCCESS = 235;

	public static final int TOUPIAO_NULL = 236;

	public static final int TOUPIAO_EXECPT = 237;

	public static final int POLL_LIST_CANCLE = 238;

	public static final int POLL_LIST_ERROR = 239;

	public static final int POLL_LIST_SUCCESS = 240;

	public static final int POLL_LIST_NULL = 241;

	public static final int POLL_LIST_EXECPT = 242;

}
