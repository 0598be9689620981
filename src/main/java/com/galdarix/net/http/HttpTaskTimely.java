/*
 * Runs one HTTP exchange on its own thread. run builds a fresh client, gets the request from the
 * subclass through getHttpRequest, executes it, reads the whole body into a Response and hands the
 * result to the callback. The mCancel flag is checked before sending and after receiving.
 * setCancel also shuts the client down, so a blocked execute fails and is reported as cancelled
 * rather than as an exception.
 */
package com.galdarix.net.http;

import com.galdarix.javabean.Response;
import com.galdarix.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class HttpTaskTimely extends Thread {
	protected static final String TAG = HttpTaskTimely.class.getSimpleName();

	protected HttpTaskCallback mCallback = null;

	protected HttpClient mHttpClient;

	protected HttpParams mHttpParams;

	protected HttpRequestBase mHttpReq;

	protected boolean mCancel = false;

	public HttpTaskTimely() {
		super();
	}

	public HttpTaskTimely(HttpTaskCallback callback, String name) {
		super(name);
		mCallback = callback;
	}


	/**
	 * The client is shut down in finally, so each run releases its connections whatever the
	 * outcome. If onCompleted throws, the catch also calls onException.
	 */
	public void run() {
		Logger.i(TAG, "run thread id == " + currentThread().getId());
		try {
			initHttpClient();

			if(mCancel){
				if (mCallback != null) {
					mCallback.onCancelled();
				}
			}else {
				mHttpReq = getHttpRequest();

				HttpResponse httpResponse = mHttpClient.execute(mHttpReq);

				Response response = parseHttpResponse(httpResponse);
				if (mCallback != null) {
					if(mCancel){
						mCallback.onCancelled();
					}else {
						mCallback.onCompleted(response);
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "run  error happen e ==  " + e.toString());
			if (mCallback != null) {
				if (mCancel) {
					mCallback.onCancelled();
				} else {
					mCallback.onException(e);
				}
			}
			e.printStackTrace();
		}finally {
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}
		}
	}

	protected void initHttpClient() {
		HttpParams httpParams = new BasicHttpParams();

		// Both timeouts are 20000 ms: 20 seconds to connect and 20 seconds of socket silence while
		// reading.
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000);

		HttpConnectionParams.setSoTimeout(httpParams, 20000);

		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

		HttpClientParams.setRedirecting(httpParams, true);

		String userAgent = "";
		HttpProtocolParams.setUserAgent(httpParams, userAgent);

		mHttpClient = new DefaultHttpClient(httpParams);
	}

	/**
	 * If called before the client exists, this only sets the flag, which run checks right after
	 * initHttpClient.
	 */
	public synchronized void setCancel(boolean cancel) {
		mCancel = cancel;
		if (mHttpClient != null) {
			mHttpClient.getConnectionManager().shutdown();
		}
	}

	public abstract HttpRequestBase getHttpRequest();

	/**
	 * The body is decoded with the platform default charset, and lines are joined without their
	 * line breaks, so a body with the lines {"a":1 and } becomes {"a":1}. A null httpResponse
	 * gives null. Read errors are rethrown as RuntimeException and reach run's catch, which
	 * reports onException.
	 */
	protected Response parseHttpResponse(HttpResponse httpResponse) {
		Response response = null;
		if (httpResponse == null) {
			Logger.e(TAG, "parseHttpResponse null httpResponse occur ");

		} else {
			response = new Response();
			final int httpStatusCode = httpResponse.getStatusLine().getStatusCode();
			response.setHttpStatusCode(httpStatusCode);
			HttpEntity entity = httpResponse.getEntity();
			try {
				if (entity != null) {
					StringBuilder sb = new StringBuilder();
					BufferedReader bfReader = new BufferedReader(new InputStreamReader((entity.getContent())));

					String line = bfReader.readLine();
					while (line != null) {
						sb.append(line);
						line = bfReader.readLine();
					}

					response.setJson(sb.toString());
				}
				Logger.i(TAG, "parseHttpResponse json == " + response.getJson());
			} catch (Exception e) {
				Logger.e(TAG, "exception  " + e.toString());
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		return response;
	}
}
