/*
 * Receives the outcome of an HttpTaskTimely run, on the task's thread.
 */
package com.galdarix.net.http;

import com.galdarix.javabean.Response;

public interface HttpTaskCallback {

	void onException(Exception exception);

	void onCompleted(Response response);

	void onCancelled();

}
