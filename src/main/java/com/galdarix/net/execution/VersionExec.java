/*
 * Starts three kinds of background network work and reports each outcome to a caller-supplied
 * Handler as Message codes. The update check builds an HttpParam GET task. Its callback turns the
 * HTTP result into UPDATE_* messages and, on status 200, parses the JSON body into a Config
 * carried in the message Bundle. The two download methods each spawn their own Thread with a fresh
 * DefaultHttpClient and stream the response to a file. One writes to a fixed install path and
 * sends progress messages; the other writes into a favourites folder under the URL's last path
 * segment. Receivers read values back with the Bundle keys declared here.
 */
package com.galdarix.net.execution;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.common.PathCommonDefines;
import com.galdarix.javabean.Config;
import com.galdarix.javabean.Response;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;
import com.galdarix.net.json.VersionJson;
import com.galdarix.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionExec {

	private static final String TAG = VersionExec.class.getSimpleName();

	private static VersionExec mInstance = null;

	/**
	 * Creates the shared instance on the first call; later calls return the same object, so every
	 * caller shares one mVersionJson.
	 */
	public static VersionExec getInstance() {
		if (mInstance == null) {
			mInstance = new VersionExec();
		}
		return mInstance;
	}

	/**
	 * Bundle key under which a successful update check stores the parsed Config as a Parcelable.
	 */
	public  static final String SERVER_CONFIG = "server_config";

    /**
     * Bundle key for the megabytes written so far in an APK download progress message.
     */
    public  static final String CURRENT_FILE_SIZE = "current_file_size";

    /**
     * MIME type of an Android package archive.
     */
    public static final String INSTALLTYPE = "application/vnd.android.package-archive";


    /**
     * Bundle key for the whole APK size in megabytes, derived from the Content-Length of the
     * response.
     */
    public static final String TOTAL_FILE_SIZE = "total_file_size";

    /**
     * Bundle key for percent complete, a value from 0 to 100.
     */
    public static final String CURRENT_FILE_PROGRESS = "current_file_progress";

	/**
	 * One parser reused by every update check run through this instance.
	 */
	private VersionJson mVersionJson = new VersionJson();

	/**
	 * Returns at once. The callback below runs on the HttpParam thread, so the Handler is what
	 * delivers results to the thread of its own Looper.
	 */
	public void execServerVersion(final Handler handler) {
		String urlString =  "http://jobs-app.example/service.php" +
				"?action=com_appupdate";

		HttpParam httpParam = new HttpParam(urlString, HttpParam.HTTP_METHOD_GET,
				new HttpTaskCallback() {
			@Override
			public void onException(Exception exception) {
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_FAILED);
			}

			@Override
			public void onCompleted(Response response) {
				// parseHttpResponse returns a null Response only when the client gave no response;
				// this is reported like a non-200 status.
				if (response == null) {
					handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_ERROR);
				} else {
					Logger.d(TAG, "HttpStatusCode:" + response.getHttpStatusCode());
					switch (response.getHttpStatusCode()) {
						case 200:
							String json = response.getJson();
							// A body that fails to parse is reported as UPDATE_ERROR, while
							// UPDATE_FAILED is kept for transport exceptions that arrive through
							// onException.
							try {
								Config config = mVersionJson.getConfig(json);
								Message msg = new Message();
								msg.what = NetworkAsyncCommonDefines.UPDATE_SUCCESS;
								Bundle bundle = new Bundle();
								bundle.putParcelable(SERVER_CONFIG, config);
								msg.setData(bundle);
								handler.sendMessage(msg);
							}catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_ERROR);
							}
							break;
						default:
							handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_ERROR);
							break;
					}
				}
			}

			@Override
			public void onCancelled() {
				// Reached when setCancel was called before the request started or while it was
				// running.
				handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPDATE_NO_DATA);
			}
		});

		// start() rather than run(), so the request runs on the task's own thread instead of the
		// caller's.
		httpParam.start();
	}

    public void execDownLoadAPK(final Context context, final Handler handler, final String downloadPath) {
          // Runs off the calling thread; every outcome reaches the caller only through handler
          // messages.
          Thread httpThread = new Thread(new Runnable() {

              @Override
              public void run() {
                  HttpClient client = new DefaultHttpClient();
                  Log.i("test", "url:" + downloadPath);
                  HttpGet get = new HttpGet(downloadPath);

                  FileOutputStream fos = null;

                  // The target path is always the same, and FileOutputStream truncates it, so each
                  // download overwrites the previous file.
                  File file = new File(PathCommonDefines.INSTALL_APK_PATH);

                  try {
                      HttpResponse response = client.execute(get);
                      HttpEntity entity = response.getEntity();
                      // Content-Length is -1 when the server does not send it. In that case no
                      // progress messages are sent, but the copy still runs to the end of the
                      // stream.
                      long length = entity.getContentLength();
                      // Example: a length of 2,097,152 bytes gives 2.0 MB.
                      double totalFileSize = (float) length / 1024f / 1024f;

                      Log.i("test", "length:" + length);
                      InputStream is = entity.getContent();
                      if (is == null) {
                          throw new RuntimeException("InputStream is null");
                      }
                      fos = new FileOutputStream(file);

                      byte[] buf = new byte[1024];
                      int ch = -1;
                      long count = 0;
                      while ((ch = is.read(buf)) != -1) {
                          fos.write(buf, 0, ch);
                          count += ch;
                          // Example with a length of 2,097,152: once count reaches 524,288, the
                          // message carries 0.5 MB, 25.0 percent and 2.0 MB total. One message is
                          // sent per read, and a read may return fewer than 1024 bytes.
                          if(length > 0) {
                              double currentFileSize = (float) count / 1024f / 1024f;
                              double currentFileProgress = ((float) count / (float) length) * 100;
                              Message msg = new Message();
                              msg.what = NetworkAsyncCommonDefines.PROGRESS_UPDATE;
                              Bundle bundle = new Bundle();
                              bundle.putDouble(CURRENT_FILE_PROGRESS, currentFileProgress);
                              bundle.putDouble(CURRENT_FILE_SIZE, currentFileSize);
                              bundle.putDouble(TOTAL_FILE_SIZE, totalFileSize);
                              msg.setData(bundle);
                              handler.sendMessage(msg);
                          }
                      }

                      // Sent only after the stream reaches end of file without an exception.
                      handler.sendEmptyMessage(NetworkAsyncCommonDefines.DOWN_SUCCESS);
                  } catch (Exception e) {
                      Logger.d(TAG, "", e);
                      handler.sendEmptyMessage(7);
                  } finally {
                      // Runs on both success and failure, so the per-call client releases its
                      // connections before the output stream is closed.
                      client.getConnectionManager().shutdown();
                      if (fos != null) {
                          try {
                              fos.close();
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                      }
                  }
              }
          });

          httpThread.start();
      }


    public void execDownLoadImage(final Handler handler, final String downloadPath) {
        Thread httpThread = new Thread(new Runnable() {

            @Override
            public void run() {
                FileOutputStream fos = null;
                HttpClient client = new DefaultHttpClient();
                try {
                    Log.i("test", "url:" + downloadPath);
                    HttpGet get = new HttpGet(downloadPath);

                    String fileName = downloadPath.substring(downloadPath.lastIndexOf('/') + 1);
                    File filePath = new File(PathCommonDefines.MY_FAVOURITE_FOLDER);
                    // Missing directories are created first, because createNewFile throws when the
                    // parent directory is absent.
                    if(!filePath.exists()){
                        filePath.mkdirs();
                    }
                    File file = new File(PathCommonDefines.MY_FAVOURITE_FOLDER + File.separator + fileName);

                    if(!file.exists()){
                        file.createNewFile();
                    }

                    HttpResponse response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();

                    Log.i("test", "length:" + length);
                    InputStream is = entity.getContent();
                    // A null stream is reported as a failure and the method returns; the finally
                    // block still shuts the client down.
                    if (is == null) {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.DOWN_IMAGE_FAILED);
                        return;
                    }
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    // A Content-Length of 0 skips reading, leaves the empty file created above and
                    // still reports success. An unknown length of -1 still reads to the end of the
                    // stream.
                    if(length != 0) {
                        while ((ch = is.read(buf)) != -1) {
                            fos.write(buf, 0, ch);
                        }
                    }

                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.DOWN_IMAGE_SUCCESS);
                } catch (Exception e) {
                    Logger.d(TAG, "", e);
                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.DOWN_IMAGE_FAILED);
                } finally {
                    client.getConnectionManager().shutdown();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        httpThread.start();
    }

}
