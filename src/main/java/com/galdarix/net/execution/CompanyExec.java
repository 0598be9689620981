/*
 * Sends company profile updates and a status query to the server as POST form requests, and
 * reports each outcome to the caller's Handler as a message code. Each exec method builds
 * name-value pairs, passes them with an anonymous HttpTaskCallback to HttpParam, and calls
 * start(); outcomes arrive through onException, onCompleted or onCancelled. onCompleted checks, in
 * order, for a null response, then for an HTTP status other than 200, and then reads the integer
 * "code" in the JSON body, where 0 and 1 each pick a message. A missing or unparsable code is
 * caught and posted as that method's ERROR code.
 */
package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Response;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;
import com.galdarix.net.json.AboutJson;
import com.galdarix.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CompanyExec {

	private static final String TAG = CompanyExec.class.getSimpleName();

	/**
	 * Shared instance, created by the first getInstance call and returned by every later one.
	 */
	private static CompanyExec mInstance = null;

	@SuppressWarnings("unused")
	private AboutJson mAboutJson = new AboutJson();

	public static CompanyExec getInstance() {
		if (mInstance == null) {
			mInstance = new CompanyExec();
		}
		return mInstance;
	}

	/**
	 * Updates the description for companyId, which is sent as text under user_id (for example 42
	 * becomes "42") beside com_desc. Server code 0 posts UPDATE_COMPANY_DESC_NO_DATA with the
	 * server's message, 1 posts UPDATE_COMPANY_DESC_SUCCESS, and any other code posts nothing.
	 */
	public void execUpdateCompanyDesc(final Handler handler,
			int companyId, String company_desc) {
		final String url = "http://jobs.example/service.php?action=update_company_desc"; 

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("user_id", companyId + ""));
		parameters.add(new BasicNameValuePair("com_desc", company_desc));

		Logger.d(TAG, "url:" + url);
		HttpParam param = new HttpParam(url, parameters, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						// A null response gets its own code, so the handler can tell it apart from
						// exceptions and HTTP errors.
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_NULL);
							return;
						}
						
						Logger.d(TAG, "HttpStatusCode:" + response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();
							
							try {
								JSONObject jobj = new JSONObject(json);
								// getInt throws when "code" is absent or not a number; the catch
								// below turns that into UPDATE_COMPANY_DESC_ERROR.
								int code = jobj.getInt("code");

								switch (code) {
								case 0:
									Message message = new Message();
									String msg = jobj.optString("message");
									
									message.what = NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_NO_DATA;
									Bundle bundle = new Bundle();
									// The handler must read the server's message under this exact
									// key.
									bundle.putString("resutl_message", msg);
									message.setData(bundle);
									
									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_SUCCESS);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_ERROR);
							}
							break;
						// Every status except 200 counts as an error, including other 2xx codes
						// such as 201.
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_DESC_CANCLE);
					}
			});
		param.start();
	}
	
	/**
	 * Updates the email for com_id, following the same flow as execUpdateCompanyDesc. Here server
	 * code 0 posts UPDATE_COMPANY_EMAIL_ERROR, the same code used for parse failures and non-200
	 * statuses, so the handler cannot tell those cases apart.
	 */
	public void execUpdateEmail(final Handler handler,
			int com_id, String com_email) {
		final String url = "http://jobs.example/service.php?action=update_company_email"; 

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("user_id", com_id + ""));
		parameters.add(new BasicNameValuePair("com_email", com_email));

		Logger.d(TAG, "url:" + url);
		HttpParam param = new HttpParam(url, parameters, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_NULL);
							return;
						}

						Logger.d(TAG, "HttpStatusCode:" + response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();

							try {
								JSONObject jobj = new JSONObject(json);
								int code = jobj.getInt("code");

								switch (code) {
								case 0:
									Message message = new Message();
									
									message.what = NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_ERROR;
									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_SUCCESS);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_COMPANY_EMAIL_CANCLE);
					}
			});
		param.start();
	}
/**
 * Queries a status for com_id and sends only user_id. Code 0 posts RENZHENG_WEI and 1 posts
 * RENZHENG_SUCCESS; a missing or non-numeric code reaches the catch and posts RENZHENG_ERROR.
 */
public void execZiZhi(final Handler handler,
			int com_id) {
		final String url = "http://jobs.example/service.php?action=renzheng_status"; 
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("user_id", com_id + ""));
		Logger.d(TAG, "url:" + url);
		HttpParam param = new HttpParam(url, parameters, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.RENZHENG_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						// Assigned and sent only in case 0; every other branch uses
						// sendEmptyMessage.
						Message message;
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.RENZHENG_NULL);
							return;
						}
						
						Logger.d(TAG, "HttpStatusCode:" + response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();
							
							try {
								JSONObject jobj = new JSONObject(json);
								int code = jobj.getInt("code");

								switch (code) {
								case 0:
									message = new Message();
									message.what = NetworkAsyncCommonDefines.RENZHENG_WEI;
									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(NetworkAsyncCommonDefines.RENZHENG_SUCCESS);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.RENZHENG_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.RENZHENG_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.RENZHENG_CANCLE);
					}
			});
		param.start();
	}

}
