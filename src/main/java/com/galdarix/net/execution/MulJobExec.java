/*
 * Runs the job-related server calls: listing jobs, cancelling one, loading category menus, listing
 * a company's own jobs, and posting a job. Each method builds POST form pairs, hands them with a
 * callback to HttpParam and starts it; the callback turns the outcome into Handler messages. The
 * outcome is decoded in stages: a null response first, then the HTTP status (only 200 goes on),
 * then the JSON body. For most methods the body's "code" field picks the message, while the
 * category call reads its "menus" array directly. Parsed lists travel as Parcelable ArrayLists in
 * the message Bundle, built by the one JobJson instance this singleton shares across all calls.
 */
package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Job;
import com.galdarix.javabean.MulJobCategory;
import com.galdarix.javabean.Response;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;
import com.galdarix.net.json.JobJson;
import com.galdarix.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MulJobExec {

	private static final String TAG = MulJobExec.class.getSimpleName();

	/**
	 * Shared instance, created by the first getInstance call and reused afterwards.
	 */
	private static MulJobExec mInstance = null;

	/**
	 * Used from the callbacks of every request made through this instance, for both job lists and
	 * category lists.
	 */
	private JobJson mJobJson = new JobJson();

	public static MulJobExec getInstance() {
		if (mInstance == null) {
			mInstance = new MulJobExec();
		}
		return mInstance;
	}

	/**
	 * Requests one page of jobs for code, sending page_num as pagenum and page as page, so
	 * page_num 20 and page 3 go out as "20" and "3". Server code 0 posts JOB_LIST_ERROR, the same
	 * message as a parse failure or a non-200 status, and 1 posts the list.
	 */
	public void execMulJobList(final Handler handler, String code,
			int page_num, int page) {
		final String url = "http://jobs.example/service.php?action=job_list";

		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("pagenum", page_num + ""));
		nameValuePairList.add(new BasicNameValuePair("page", page + ""));
		nameValuePairList.add(new BasicNameValuePair("code", code));

		HttpParam param = new HttpParam(url, nameValuePairList,
				HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_LIST_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_LIST_NULL);
							return;
						}

						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();
							try {
								JSONObject jobj = new JSONObject(json);

								// getInt throws when "code" is missing or not numeric, and the
								// catch reports that as JOB_LIST_ERROR. The later methods read the
								// code with optInt instead, which treats a missing code as 0.
								int jobListCode = jobj.getInt("code");

								switch (jobListCode) {
								case 0:
									handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_LIST_ERROR);
									break;
								case 1: // 有值
									// optJSONArray returns null instead of throwing when
									// array_info is absent or not an array, so in that case
									// getJobList receives null; any exception it throws is caught
									// below.
									JSONArray job_mulJSONArray = jobj
											.optJSONArray("array_info");

									ArrayList<Job> mulJobList = mJobJson
											.getJobList(job_mulJSONArray);

									Message message = new Message();
									message.what = NetworkAsyncCommonDefines.JOB_LIST_SUCCESS;
									Bundle bundle = new Bundle();
									// Callers read the list under "job_list"; execMulJobStatus
									// uses the same key for its list.
									bundle.putParcelableArrayList("job_list",
											mulJobList);

									message.setData(bundle);
									handler.sendMessage(message);
									break;
								default:
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_LIST_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_LIST_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_LIST_CANCLE);
					}
				});
		param.start();
	}

	/**
	 * Asks the server to cancel job_id. Because the code is read with optInt, a body without
	 * "code", such as {}, counts as 0 and posts JOB_CANCEL_NO_DATA with the server message, not
	 * JOB_CANCEL_ERROR; only unparsable JSON or a non-200 status gives the error code.
	 */
	public void execCancelJob(final Handler handler, int job_id) {
		final String url = "http://jobs.example/service.php?action=job_cancel";

		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("job_id", job_id + ""));

		HttpParam param = new HttpParam(url, nameValuePairList,
				HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_CANCEL_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_CANCEL_NULL);
							return;
						}

						Logger.d(TAG,
								"HttpStatusCode:"
										+ response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();

							try {
								JSONObject jsonObj = new JSONObject(json);

								int jobCancelCode = jsonObj.optInt("code");
								switch (jobCancelCode) {
								case 0:
									Message message = new Message();
									message.what = NetworkAsyncCommonDefines.JOB_CANCEL_NO_DATA;
									Bundle bundle = new Bundle();

									String msg = jsonObj.optString("message");
									// The server message is stored under this long key, which
									// execFabuMulJob also uses, so the handler must read this
									// exact string for both.
									bundle.putString("com.muljob.ui.MainActivity.MESSAGE_RECEIVED_ACTION",
											msg);
									message.setData(bundle);

									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_CANCEL_SUCCESS);
									break;
								default:
									break;
								}

							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_CANCEL_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.JOB_CANCEL_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						// Cancellation posts the literal code 90, not a named constant, so the
						// handler has to match that number.
						handler.sendEmptyMessage(90);
					}
				});
		param.start();
	}
	
	/**
	 * Loads the menu entries under parentId. No "code" field is checked: a 200 response with
	 * parsable JSON posts MENU_SUCCESS with the list under "category_list". If "menus" is missing,
	 * null is passed to getMulJobCategoryList, and an exception from it posts MENU_ERROR.
	 */
	public void execMulJobCategory(final Handler handler, int parentId) {
		final String url = "http://jobs.example/service.php?action="
				+ "getMenuByParentId";

		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("parentId", parentId + ""));

		HttpParam param = new HttpParam(url, nameValuePairList,
				HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.MENU_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.MENU_NULL);
							return;
						}

						Logger.d(TAG,
								"HttpStatusCode:"
										+ response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();

							try {
								JSONObject jsonObj = new JSONObject(json);

								JSONArray menuJSONArray = jsonObj
										.optJSONArray("menus");

								ArrayList<MulJobCategory> mulJobCategoryList = mJobJson
										.getMulJobCategoryList(menuJSONArray);
								Message message = new Message();
								message.what = NetworkAsyncCommonDefines.MENU_SUCCESS;
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList("category_list",
										mulJobCategoryList);
								message.setData(bundle);

								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.MENU_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.MENU_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.MENU_CANCLE);
					}
				});
		param.start();
	}

	/**
	 * Lists the jobs of com_id, sending status as the type field and paging as execMulJobList
	 * does. Code 0, or a missing code via optInt, posts MY_JOB_LIST_SUCCESS_NO_DATA, and 1 posts
	 * the parsed list under "job_list".
	 */
	public void execMulJobStatus(final Handler handler, int com_id, int status, int page_num, int page) {
		final String url = "http://jobs.example/service.php?action=my_job_list";

		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("com_id", com_id + ""));
		nameValuePairList.add(new BasicNameValuePair("type", status + "")); 
		nameValuePairList.add(new BasicNameValuePair("pagenum", page_num + "")); 
		nameValuePairList.add(new BasicNameValuePair("page", page + ""));

		HttpParam param = new HttpParam(url, nameValuePairList,
				HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_JOB_LIST_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_JOB_LIST_NULL);
							return;
						}

						Logger.d(TAG, "HttpStatusCode:" + response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();
							try {
								JSONObject jobj = new JSONObject(json);

								int resultCode = jobj.optInt("code");
								switch (resultCode) {
								case 0:
									handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_JOB_LIST_SUCCESS_NO_DATA);
									break;
								case 1:
									JSONArray job_mulJSONArray = jobj.optJSONArray("array_info");

									ArrayList<Job> mulJobList = mJobJson.getJobList(job_mulJSONArray);
									
								
									Message message = new Message();
									message.what = NetworkAsyncCommonDefines.MY_JOB_LIST_SUCCESS;
									Bundle bundle = new Bundle();
									bundle.putParcelableArrayList("job_list", mulJobList);
									
									message.setData(bundle);
									handler.sendMessage(message);
									break;
								// Codes other than 0 and 1 post nothing, here and in the other
								// code switches of this class, so the handler gets no reply for
								// them.
								default:
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_JOB_LIST_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_JOB_LIST_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.MY_JOB_LIST_CANCLE);
					}
				});
		param.start();
	}
	
	/**
	 * Posts a job, sending every argument as a form pair and id as job_id. Code 0, or a missing
	 * code, posts POST_JOB_NO_DATA with the server message in the Bundle; 1 posts
	 * POST_JOB_SUCCESS; unparsable JSON or a non-200 status posts POST_JOB_ERROR.
	 */
	public void execFabuMulJob(final Handler handler, int id, int com_id,
			String job_title, int psarea, String address, int job_kind,
			String ex, String salary, int sex, String xueli, String num,
			String content, String email, String phone, String lianxiren, String job_time) {
		final String url = "http://jobs.example/service.php?action=post_job";

		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		nameValuePairList.add(new BasicNameValuePair("job_id", id + ""));
		nameValuePairList.add(new BasicNameValuePair("com_id", com_id + ""));
		nameValuePairList.add(new BasicNameValuePair("title", job_title));
		nameValuePairList.add(new BasicNameValuePair("psarea", psarea + ""));
		nameValuePairList.add(new BasicNameValuePair("address", address));
		nameValuePairList.add(new BasicNameValuePair("jobKind", job_kind + ""));
		nameValuePairList.add(new BasicNameValuePair("experience", ex));
		nameValuePairList.add(new BasicNameValuePair("salary", salary));
		nameValuePairList.add(new BasicNameValuePair("sex", sex + ""));
		nameValuePairList.add(new BasicNameValuePair("educational", xueli));
		// num is already a String, so appending "" changes nothing except turning a null num into
		// the text "null".
		nameValuePairList.add(new BasicNameValuePair("requireNum", num + ""));
		nameValuePairList.add(new BasicNameValuePair("content", content));
		nameValuePairList.add(new BasicNameValuePair("email", email));
		nameValuePairList.add(new BasicNameValuePair("telphone", phone));
		nameValuePairList.add(new BasicNameValuePair("contact_user", lianxiren));
		// job_kind is sent a second time here under channelId, besides jobKind above, so both
		// fields always carry the same value.
		nameValuePairList.add(new BasicNameValuePair("channelId", job_kind + ""));
		nameValuePairList.add(new BasicNameValuePair("job_time", job_time));

		HttpParam param = new HttpParam(url, nameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.POST_JOB_EXECPT);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.POST_JOB_NULL);
							return;
						}

						Logger.d(TAG,
								"HttpStatusCode:"
										+ response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();

							try {
								JSONObject jsonObj = new JSONObject(json);

								int fabuMulCode = jsonObj.optInt("code");
								switch (fabuMulCode) {
								case 0:
									Message message = new Message();

									message.what = NetworkAsyncCommonDefines.POST_JOB_NO_DATA;
									Bundle bundle = new Bundle();
									String msg = jsonObj.optString("message");
									bundle.putString("com.muljob.ui.MainActivity.MESSAGE_RECEIVED_ACTION",
											msg);
									message.setData(bundle);

									handler.sendMessage(message);
									break;
								case 1:
									handler.sendEmptyMessage(NetworkAsyncCommonDefines.POST_JOB_SUCCESS);
									break;
								default:
									break;
								}

							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.POST_JOB_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.POST_JOB_ERROR);
							break;
						}
					}

					@Override
					public void onCancelled() {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.POST_JOB_CANCLE);
					}
				});
		param.start();
	}

}
