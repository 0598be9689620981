/*
 * Fetches one page of resume entries for a job and reports the result to a Handler as a Message. A
 * lazily created shared instance posts job_id and pagenum to the my_resumes action. It parses the
 * server's "code" field and either passes back the "message" text or a list of ResumeInfo.
 * Transport and parsing failures map to separate MY_RESUMES_* constants.
 */
package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Response;
import com.galdarix.javabean.ResumeInfo;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;
import com.galdarix.net.json.ResumeJson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResumeExec {
	
	/**
	 * Built on the first getInstance call and reused afterwards, so mResumeJson is shared by every
	 * request.
	 */
	private static ResumeExec mInstance = null;
	private ResumeJson mResumeJson = new ResumeJson();
	
	public static ResumeExec getInstance(){
		if (mInstance == null) {
			mInstance = new ResumeExec();
		}
		return mInstance;
	}
	
	
	/**
	 * 获得投递简历列表
	 * @param handler
	 * @param jobId
	 */
	public void execReceiveResumeList(final Handler handler, int jobId, int pagenum){

		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/service.php");
		sb.append("?action=my_resumes");
		
		String url = sb.toString();
		
		List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>(); 
		NameValuePair basicNameValuePair = null;
		// Both ints travel as decimal text. For example, jobId 7 with pagenum 2 sends job_id "7"
		// and pagenum "2".
		basicNameValuePair = new BasicNameValuePair("job_id",jobId + "");
		basicNameValuePairList.add(basicNameValuePair);
		basicNameValuePair = new BasicNameValuePair("pagenum",pagenum + "");
		basicNameValuePairList.add(basicNameValuePair);
	
		HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

			@Override
			public void onException(Exception e) {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_RESUMES_EXECPT);
			}

			@Override
			public void onCompleted(final Response result) {
				if (result == null) {
					handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_RESUMES_NULL);
				}
				else {
					switch (result.getHttpStatusCode()) {
					case 200:
						String content = result.getJson();
						
						try {
							JSONObject resumeResponseJson = new JSONObject(content);
							int code = resumeResponseJson.getInt("code");
							
							switch (code) {
							case 0:
								// getString throws when "message" is absent, so a code-0 reply
								// without it ends in the catch as MY_RESUMES_ERROR rather than
								// MY_RESUMES_NO_DATA.
								String falseMsg = resumeResponseJson.getString("message");
								Message msg_fail = new Message();
								msg_fail.what = NetworkAsyncCommonDefines.MY_RESUMES_NO_DATA;
								Bundle data_fail = new Bundle();
								data_fail.putString("resutl_message", falseMsg);
								msg_fail.setData(data_fail);
								handler.sendMessage(msg_fail);
								break;
								
							case 1:
								// optJSONArray gives null when "array_info" is missing.
								// getResumeInfoList receives that value unchanged.
								JSONArray resumeArrayListJson = resumeResponseJson.optJSONArray("array_info");
								ArrayList<ResumeInfo> mResumeList = mResumeJson.getResumeInfoList(resumeArrayListJson);
								Message msg_success = new Message();
								msg_success.what = NetworkAsyncCommonDefines.MY_RESUMES_SUCCESS;
								Bundle data_success = new Bundle();
								// The receiver reads the list with
								// getParcelableArrayList("resume_info_list"). A code of 0 stores
								// its text under "resutl_message" instead.
								data_success.putParcelableArrayList("resume_info_list", mResumeList);
								msg_success.setData(data_success);
								handler.sendMessage(msg_success);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_RESUMES_ERROR);
						}
						break;

					default:
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_RESUMES_ERROR);
						break;
					}
				}
			}
			
			@Override
			public void onCancelled() {
				// Only the cancel path sends MY_RESUMES_CANCLE, and it carries no data.
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_RESUMES_CANCLE);
			}	
		});
		
		httpParam.start();
	}
}
