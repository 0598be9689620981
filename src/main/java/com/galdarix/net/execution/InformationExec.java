/*
 * Fetches one page of enterprise information with a GET request and delivers the parsed list to
 * the caller's Handler in a message Bundle under "informations_list". The shared instance reuses a
 * single InformationJson parser for every request. A null response, a non-200 status and a parse
 * failure all post the bare code 97, while an exception from the request posts
 * GET_ENTERPRISE_INFORMATION_FAILED.
 */
package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.javabean.Informations;
import com.galdarix.javabean.Response;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;
import com.galdarix.net.json.InformationJson;
import com.galdarix.utils.Logger;

import java.util.ArrayList;

import org.apache.http.HttpStatus;

public class InformationExec {

	private static final String TAG = InformationExec.class.getSimpleName();

	private static InformationExec mInstance = null;

	private InformationJson mInformationJson = new InformationJson();

	public static InformationExec getInstance() {
		if (mInstance == null) {
			mInstance = new InformationExec();
		}
		return mInstance;
	}

	public void execGetInformation(final Handler handler, String channelId,
			int num, int page) {
		// The parameters go into the query string as plain text: channelId "3", num 10 and page 2
		// append &channelId=3&num=10&page=2.
		String urlChannelId = "&channelId=" + channelId;
		String urlNum = "&num=" + num;
		String urlPage = "&page=" + page;
		final String url = "http://jobs.example/service.php?action="
				+ "getEnterpriseInformation" + urlChannelId + urlNum + urlPage;

		HttpParam param = new HttpParam(url, HttpParam.HTTP_METHOD_GET,
				new HttpTaskCallback() {

					@Override
					public void onException(final Exception e) {
						handler.sendEmptyMessage(NetworkAsyncCommonDefines.GET_ENTERPRISE_INFORMATION_FAILED);
					}

					@Override
					public void onCompleted(Response response) {
						if (response == null) {
							handler.sendEmptyMessage(97);
							return;
						}

						Logger.d(TAG,
								"HttpStatusCode:"
										+ response.getHttpStatusCode());
						switch (response.getHttpStatusCode()) {
						case HttpStatus.SC_OK:
							String json = response.getJson();

							try {
								// Any exception thrown while building the list lands in the catch
								// and posts 97 in place of the list.
								ArrayList<Informations> list = mInformationJson.getInformationList(json);

								Message message = new Message();
								message.what = NetworkAsyncCommonDefines.GET_ENTERPRISE_INFORMATION_SUCCESS;
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList("informations_list", list);
								message.setData(bundle);
								handler.sendMessage(message);

							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(97);
							}
							break;
						default:
							handler.sendEmptyMessage(97);
							break;
						}
					}

					// Cancellation posts no message, so the handler hears nothing for a cancelled
					// request.
					@Override
					public void onCancelled() {
					}
				});
		param.start();
	}

}
