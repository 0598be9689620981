/*
 * Wraps five server calls behind one lazily created shared instance and reports each outcome to
 * the caller's Handler as a Message rather than returning it. Every public method follows the same
 * path: it appends an action to the fixed base URL, packs its arguments as name/value pairs,
 * builds an HttpParam for a POST with an anonymous HttpTaskCallback, and starts it. The callback
 * turns an exception, a null response, a non-200 status, a parse failure, a server "code" of 0 or
 * 1, and cancellation into their own "what" constants. Result data travels in the Message's Bundle
 * under fixed keys. The single AboutJson parser is shared by the requests that need it.
 */
package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.About;
import com.galdarix.javabean.Area;
import com.galdarix.javabean.Response;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;
import com.galdarix.net.json.AboutJson;
import com.galdarix.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OtherExec {
	
	private static final String TAG = OtherExec.class.getSimpleName();
	
	/**
	 * Created on the first getInstance call and handed back unchanged on every later call, so all
	 * callers share mAboutJson.
	 */
	private static OtherExec mInstance = null;
	/**
	 * Shared JSON parser: getAboutUs uses getAbout, and both area-list methods use getAreaList on
	 * the "array_info" array.
	 */
	private AboutJson mAboutJson = new AboutJson();
	
	public static OtherExec getInstance(){
		if (mInstance == null) {
			mInstance = new OtherExec();
		}
		return mInstance;
	}	

	/**
	 * 意见反馈
	 */
	public void execGuest(final Handler handler, int userId, String content){
		// The action query parameter picks the endpoint. The other arguments are not added to the
		// URL but passed to HttpParam as name/value pairs.
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/service.php");
		sb.append("?action=guest");
		
		String url = sb.toString();
		
		List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>(); 
		NameValuePair basicNameValuePair = null;
		// The int becomes its decimal text through string concatenation, so 42 is sent as "42".
		basicNameValuePair = new BasicNameValuePair("user_id",userId + "");
		basicNameValuePairList.add(basicNameValuePair);
		basicNameValuePair = new BasicNameValuePair("content", content);
		basicNameValuePairList.add(basicNameValuePair);
		
		Logger.d(TAG, "url:" + url);
		
		// Each outcome sends exactly one message at most. Callers must handle every GUEST_*
		// constant, because only GUEST_NO_DATA carries a Bundle.
		HttpParam httParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {
			
			@Override
			public void onException(Exception e) {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.GUEST_EXECPT);
			}
			
			@Override
			public void onCompleted(final Response result) {
				// A null Response is reported as GUEST_NULL, separately from HTTP failures. This
				// check must come first because getHttpStatusCode is called on the result below.
				if (result == null) {
					handler.sendEmptyMessage(NetworkAsyncCommonDefines.GUEST_NULL);
				}
				else {
					Logger.d(TAG, "HttpStatusCode:" + result.getHttpStatusCode());
					
					// Only status 200 is parsed. Any other status, for example 404 or 500, goes to
					// default and sends GUEST_ERROR.
					switch (result.getHttpStatusCode()) {
					case 200:
						String content = result.getJson();
						
						try {
							JSONObject userJson = new JSONObject(content);
							// getInt throws when "code" is missing or not numeric. The catch below
							// then reports GUEST_ERROR.
							int code = userJson.getInt("code");
							// Only codes 0 and 1 are matched. Any other value, for example 2,
							// falls through both cases and no message reaches the handler.
							switch (code) {
							case 0:
								Message msg_fail = new Message();
								// optString yields an empty string when "message" is absent, so
								// GUEST_NO_DATA is still sent. The receiver must read the key
								// spelled exactly "resutl_message".
								String falseMsg = userJson.optString("message");
								msg_fail.what = NetworkAsyncCommonDefines.GUEST_NO_DATA;
								Bundle data_fail = new Bundle();
								data_fail.putString("resutl_message", falseMsg);
								msg_fail.setData(data_fail);
								handler.sendMessage(msg_fail);
								break;
								
							case 1:
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.GUEST_SUCCESS);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.GUEST_ERROR);
						}
						break;

					default:
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.GUEST_ERROR);
						break;
					}
				}
			}
			
			@Override
			public void onCancelled() {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.GUEST_CANCLE);
			}
		});
		
		// Nothing is sent until start is called. The callback methods run only after this point.
		httParam.start();
	}

	/**
	 * 关于我们
	 */
	public void getAboutUs(final Handler handler, int typeId){
		// The "id" parameter carries typeId as decimal text. No other arguments are sent.
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/service.php");
		sb.append("?action=getEnterpriseAbstract");
		
		String url = sb.toString();
		
		List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>(); 
		NameValuePair basicNameValuePair = null;
		basicNameValuePair = new BasicNameValuePair("id",typeId + "");
		basicNameValuePairList.add(basicNameValuePair);
	
		Logger.d(TAG, "url:" + url);
		
		HttpParam httParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {
			
			@Override
			public void onException(Exception e) {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.ABOUT_US_EXECPT);
			}
			
			@Override
			public void onCompleted(final Response result) {
				if (result == null) {
					handler.sendEmptyMessage(NetworkAsyncCommonDefines.ABOUT_US_NULL);
				}
				else {
					Logger.d(TAG, "HttpStatusCode:" + result.getHttpStatusCode());
					
					switch (result.getHttpStatusCode()) {
					case 200:
						String content = result.getJson();
						
						try {
							
							// The body is handed whole to getAbout, with no "code" check here.
							// Success depends only on getAbout returning without throwing.
							About mAbout = mAboutJson.getAbout(content);
							
							Message msg_success = new Message();
							msg_success.what = NetworkAsyncCommonDefines.ABOUT_US_SUCCESS;
							Bundle data_success = new Bundle();
							// The parsed About is stored as a Parcelable under "about", so the
							// receiver reads it with getParcelable("about").
							data_success.putParcelable("about", mAbout);
							msg_success.setData(data_success);
							handler.sendMessage(msg_success);
						} catch (Exception e) {
							e.printStackTrace();
							// Parser failures and non-200 statuses both report ABOUT_US_ERROR, so
							// the receiver cannot tell them apart.
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.ABOUT_US_ERROR);
						}
						break;

					default:
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.ABOUT_US_ERROR);
						break;
					}
				}
			}
			
			@Override
			public void onCancelled() {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.ABOUT_US_CANCLE);
			}
		});
		
		httParam.start();
	}
	
	//获得地区列表
	public void execAreaCategoryList(final Handler handler, String code){
		
		// The code string is sent unchanged as the "code" parameter.
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/service.php");
		sb.append("?action=getarea");
		
		String url = sb.toString();
		
		List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>(); 
		NameValuePair basicNameValuePair = null;
		basicNameValuePair = new BasicNameValuePair("code",code);
		basicNameValuePairList.add(basicNameValuePair);
		
		HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

			@Override
			public void onException(Exception e) {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_EXECPT);
			}

			@Override
			public void onCompleted(final Response result) {
				if (result == null) {
					handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_NULL);
				}
				else {
					Logger.d(TAG, "HttpStatusCode:" + result.getHttpStatusCode());
					
					switch (result.getHttpStatusCode()) {
					case 200:
						String content = result.getJson();
						
						try {
							JSONObject getAreaResponseJson = new JSONObject(content);
							int code = getAreaResponseJson.getInt("code");
							
							switch (code) {
							case 0:
								// A server code of 0 sends the same GET_AREA_ERROR as a parse
								// failure or a non-200 status. Any code other than 0 or 1 sends
								// nothing.
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_ERROR);
								break;
								
							case 1:
								// optJSONArray returns null when "array_info" is absent or not an
								// array. That value is passed to getAreaList as it is.
								JSONArray areaArrayListJson = getAreaResponseJson.optJSONArray("array_info");
								ArrayList<Area> areaList = mAboutJson.getAreaList(areaArrayListJson);
								Message msg_success = new Message();
								msg_success.what = NetworkAsyncCommonDefines.GET_AREA_SUCCESS;
								Bundle data_success = new Bundle();
								// The receiver reads the list with
								// getParcelableArrayList("area_list").
								data_success.putParcelableArrayList("area_list", areaList);
								msg_success.setData(data_success);
								handler.sendMessage(msg_success);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_ERROR);
						}
						break;

					default:
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_ERROR);
						break;
					}
				}
			}
			
			@Override
			public void onCancelled() {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_CANCLE);
			}
		});		
		
		httpParam.start();
	}

	//获得地区列表
	public void execAreaList(final Handler handler, int parentId){
		
		// Follows the same flow as execAreaCategoryList with the same "area_list" key, but sends
		// parentId as decimal text and reports through the GET_AREA_BY_PARENT_ID_* constants.
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/service.php");
		sb.append("?action=getAreasByParentId");
		
		String url = sb.toString();
		
		List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>(); 
		NameValuePair basicNameValuePair = null;
		basicNameValuePair = new BasicNameValuePair("parentId",parentId + "");
		basicNameValuePairList.add(basicNameValuePair);
		
		HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

			@Override
			public void onException(Exception e) {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_EXECPT);
			}

			@Override
			public void onCompleted(final Response result) {
				if (result == null) {
					handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_NULL);
				}
				else {
					Logger.d(TAG, "HttpStatusCode:" + result.getHttpStatusCode());
					
					switch (result.getHttpStatusCode()) {
					case 200:
						String content = result.getJson();
						
						try {
							JSONObject getAreaResponseJson = new JSONObject(content);
							int code = getAreaResponseJson.getInt("code");
							
							switch (code) {
							case 0:
								// A code of 0 and a parse failure both produce
								// GET_AREA_BY_PARENT_ID_ERROR.
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_ERROR);
								break;
								
							case 1:
								JSONArray areaArrayListJson = getAreaResponseJson.optJSONArray("array_info");
								ArrayList<Area> areaList = mAboutJson.getAreaList(areaArrayListJson);
								Message msg_success = new Message();
								msg_success.what = NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_SUCCESS;
								Bundle data_success = new Bundle();
								data_success.putParcelableArrayList("area_list", areaList);
								msg_success.setData(data_success);
								handler.sendMessage(msg_success);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_ERROR);
						}
						break;

					default:
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_ERROR);
						break;
					}
				}
			}
			
			@Override
			public void onCancelled() {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_AREA_BY_PARENT_ID_CANCLE);
			}
		});		
		
		httpParam.start();
	}
	
	//获得Id
	public void execAreaIdByName(final Handler handler, String cityName, String areaName){
		
		// Sends both names unchanged as "city_name" and "area_name".
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/service.php");
		sb.append("?action=get_areaid_byname");
		
		String url = sb.toString();
		
		List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>(); 
		NameValuePair basicNameValuePair = null;
		basicNameValuePair = new BasicNameValuePair("city_name",cityName);
		basicNameValuePairList.add(basicNameValuePair);
		basicNameValuePair = new BasicNameValuePair("area_name",areaName);
		basicNameValuePairList.add(basicNameValuePair);
		
		HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

			@Override
			public void onException(Exception e) {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.AREA_ID_BY_NAME_EXECPT);
			}

			@Override
			public void onCompleted(final Response result) {
				if (result == null) {
					handler.sendEmptyMessage(NetworkAsyncCommonDefines.AREA_ID_BY_NAME_NULL);
				}
				else {
					Logger.d(TAG, "HttpStatusCode:" + result.getHttpStatusCode());
					
					switch (result.getHttpStatusCode()) {
					case 200:
						String content = result.getJson();
						
						try {
							JSONObject getAreaResponseJson = new JSONObject(content);
							int code = getAreaResponseJson.getInt("code");
							
							switch (code) {
							case 0:
								// Code 0 sends AREA_ID_BY_NAME_ERROR, while a parse failure or a
								// non-200 status sends the distinct AREA_ID_BY_NAME_ID_ERROR. A
								// receiver must handle both.
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.AREA_ID_BY_NAME_ERROR);
								break;
								
							case 1:
								// A code of 1 without a numeric "area_id" throws here. The catch
								// then sends AREA_ID_BY_NAME_ID_ERROR instead of success.
								int areaId = getAreaResponseJson.getInt("area_id");
								Message msg_success = new Message();
								msg_success.what = NetworkAsyncCommonDefines.AREA_ID_BY_NAME_SUCCESS;
								Bundle data_success = new Bundle();
								data_success.putInt("area_id", areaId);
								msg_success.setData(data_success);
								handler.sendMessage(msg_success);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.AREA_ID_BY_NAME_ID_ERROR);
						}
						break;

					default:
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.AREA_ID_BY_NAME_ID_ERROR);
						break;
					}
				}
			}
			
			@Override
			public void onCancelled() {
				// Cancellation has its own constant, separate from the error ones.
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.AREA_ID_BY_NAME_CANCLE);
			}
		});		
		
		httpParam.start();
	}
	
	
}
