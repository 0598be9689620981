package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

	private static CompanyExec mInstance = null;

	@SuppressWarnings("unused")
	private AboutJson mAboutJson = new AboutJson();

	public static CompanyExec getInstance() {
		if (mInstance == null) {
			mInstance = new CompanyExec();
		}
		return mInstance;
	}

	public void execUpdateCompanyDesc(final Handler handler,
			int companyId, String company_desc) {
		final String url = "http://jobs.example/service.php?action=update_company_desc"; 

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("user_id", companyId + ""));
		parameters.add(new BasicNameValuePair("com_desc", company_desc));

		Logger.d(TAG, "url:" + url);
		// 1 = POST
		HttpParam param = new HttpParam(url, parameters, 1, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(61);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(59);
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
									String msg = jobj.optString("message");
									
									message.what = 60;
									Bundle bundle = new Bundle();
									bundle.putString("resutl_message", msg);
									message.setData(bundle);
									
									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(58);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(57);
							}
							break;
						default:
							handler.sendEmptyMessage(57);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(56);
					}
			});
		param.start();
	}
	
	public void execUpdateEmail(final Handler handler,
			int com_id, String com_email) {
		final String url = "http://jobs.example/service.php?action=update_company_email"; 

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("user_id", com_id + ""));
		parameters.add(new BasicNameValuePair("com_email", com_email));

		Logger.d(TAG, "url:" + url);
		HttpParam param = new HttpParam(url, parameters, 1, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(84);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(83);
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
									
									message.what = 81;
									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(82);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(81);
							}
							break;
						default:
							handler.sendEmptyMessage(81);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(80);
					}
			});
		param.start();
	}
public void execZiZhi(final Handler handler,
			int com_id) {
		final String url = "http://jobs.example/service.php?action=renzheng_status"; 
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("user_id", com_id + ""));
		Logger.d(TAG, "url:" + url);
		HttpParam param = new HttpParam(url, parameters, 1, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(230);
					}

					@Override
					public void onCompleted(Response response) {
						Message message;
						if (response == null) {
							handler.sendEmptyMessage(231);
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
									message.what = 232;
									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(229);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(228);
							}
							break;
						default:
							handler.sendEmptyMessage(228);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(227);
					}
			});
		param.start();
	}

}
