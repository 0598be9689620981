/*
 * Concrete HTTP task that builds the request HttpTaskTimely executes, choosing it by a method code
 * given at construction. The constructor used decides which body data exists. A URL alone suits
 * GET and DELETE, a JSON string feeds PUT, and a list of name/value pairs feeds the URL-encoded
 * POST and the two multipart POST forms. ContentSubType maps a file extension to the MIME type
 * sent with uploaded file parts. Calling start() runs the request on the instance's own thread and
 * reports through the callback passed in.
 */
package com.galdarix.net.http;

import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.Logger;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class HttpParam extends HttpTaskTimely {

	private static final String TAG = HttpParam.class.getSimpleName();

	public  static class ContentSubType{
		public  static final String TXT = "text/plain";

		public  static  final String HTML = "text/html";

		public  static  final String XHTML = "application/xhtml+xml";

		public  static  final String JPG = "image/jpeg";

		public  static  final String JPEG = "image/jpeg";

		public  static  final String GIF = "image/gif";

		public  static  final String PNG = "image/png";

		public  static  final String MPEG = "video/mpeg";

		public  static  final String PDF = "application/pdf";

		public  static  final String MS_WORD = "application/msword";

		public  static  final String RFC822 = "message/rfc822";

		public  static  final String FORM_DATA = "multipart/form-data";

		public  static final String X_WWW_FORM_URL_ENCODED = "application/x-www-form-urlencoded";

		public  static  final String ALTERNATIVE = "multipart/alternative";

		public  static  final String OCTET_STREAM = "application/octet-stream";

		/**
		 * Takes the text after the last '.', lower-cased; for example, /sdcard/Photo.PNG gives png
		 * and so image/png. A path with no dot compares the whole path, and any unmatched
		 * extension yields application/octet-stream.
		 */
		public static String getMIMEByFilePath(String filePath){
			String MIME = ContentSubType.OCTET_STREAM;
			String fileType = filePath.substring(filePath.lastIndexOf(".")+1);
			if(fileType != null){
				fileType = fileType.toLowerCase();
				if(fileType.equals("jpeg")){
					MIME = JPEG;
				}else if(fileType.equals("jpg")){
					MIME = JPG;
				}else if(fileType.equals("png")){
					MIME = PNG;
				}else if(fileType.equals("gif")){
					MIME = GIF;
				}else if(fileType.equals("txt")){
					MIME = TXT;
				}else if(fileType.equals("html")){
					MIME = HTML;
				}else if(fileType.equals("xhtml")){
					MIME = XHTML;
				}else if(fileType.equals("mpeg")){
					MIME = MPEG;
				}else if(fileType.equals("pdf")){
					MIME = PDF;
				}else if(fileType.equals("word")){
					MIME = MS_WORD;
				}else if(fileType.equals("rfc")){
					MIME = RFC822;
				}
			}

			return MIME;
		}
	}

	/**
	 * Top-level MIME media type names, the part before the slash in the ContentSubType values.
	 */
	public class ContentType {
		public static final String TEXT = "text";
		public static final String IMAGE = "image";
		public static final String AUDIO = "audio";
		public static final String VIDEO = "video";
		public static final String APPLICATION = "application";
		public static final String MESSAGE = "message";
		public static final String MULTIPART = "multipart";
	}

	/**
	 * getHttpRequest compares these codes exactly, so a new code needs a matching case there.
	 */
	public static final int HTTP_METHOD_GET = 0;

	public static final int HTTP_METHOD_POST = 1;

	public static final int HTTP_METHOD_POST_FORM = 2;

	public static final int HTTP_METHOD_PUT = 4;

	public static final int HTTP_METHOD_DELETE = 5;

	public static final int HTTP_METHOD_POST_BOUNDARY = 6;

	/**
	 * mJson is set only by the JSON constructor and mParamList only by the list constructor;
	 * otherwise each stays null.
	 */
	private String mUrl = null;

	private String mJson;

	private int mHTTPMethod = HTTP_METHOD_GET;

	private List<NameValuePair> mParamList;

	public HttpParam(String url, int httpMethod, HttpTaskCallback callback) {
		super(callback, TAG);
		mUrl = url;
		mHTTPMethod = httpMethod;
	}

	public HttpParam(String url, String json, int httpMethod, HttpTaskCallback callback) {
		super(callback, TAG);
		mUrl = url;
		mJson = json;
		mHTTPMethod = httpMethod;
	}

	public HttpParam(String url, List<NameValuePair> paramList, int httpMethod, HttpTaskCallback callback) {
		super(callback, TAG);
		mUrl = url;
		mHTTPMethod = httpMethod;
		mParamList = paramList;
	}

	/**
	 * Called from HttpTaskTimely.run on the task thread after the first cancel check. A code
	 * outside the six cases leaves the result null. If building a body throws, the error is logged
	 * and the request is returned without that body.
	 */
	@Override
	public HttpRequestBase getHttpRequest() {
		HttpRequestBase httpReq = null;
		switch (mHTTPMethod) {
		case HTTP_METHOD_GET:
			HttpGet httpGet = new HttpGet(mUrl);

			httpGet.addHeader("Accept", "application/json");
			httpGet.addHeader("Content-type", "application/json");

			httpReq = httpGet;

			break;
		case HTTP_METHOD_POST:
			HttpPost httpPost = new HttpPost(mUrl);

			try {
				// Encodes the pairs as application/x-www-form-urlencoded in UTF-8; unlike the
				// other cases, this one adds no headers.
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(mParamList, "UTF-8");
				httpPost.setEntity(urlEncodedFormEntity);
			} catch (Exception e) {
				Logger.e("AddUser", "getHttpRequest error");
				e.printStackTrace();
			}

			httpReq = httpPost;

			break;
		case HTTP_METHOD_POST_FORM:
			HttpPost httpPostUpLoad = new HttpPost(mUrl);

			httpPostUpLoad.addHeader("Accept", "application/json");
			// The boundary in this header must equal the "-" given to MultipartEntity below, or
			// the server cannot split the parts.
			httpPostUpLoad.addHeader("Content-Type", "multipart/form-data;boundary=-");

			try {
				// With no pairs, no entity is set, so the POST goes out with the multipart header
				// and no body.
				if (mParamList != null && mParamList.size() > 0) {
					MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.STRICT, "-", Charset.forName("UTF-8"));

					for (NameValuePair nameValuePair: mParamList) {
						StringBody stringBody = new StringBody(nameValuePair.getValue(), Charset.forName("UTF-8"));
						multiEntity.addPart(nameValuePair.getName(), stringBody);
					}

					httpPostUpLoad.setEntity(multiEntity);
				}
			} catch (Exception e) {
				Logger.e(TAG, "HTTP_METHOD_POST_UPLOAD error", e);
				e.printStackTrace();
			}

			httpReq = httpPostUpLoad;

			break;
		case HTTP_METHOD_PUT:
			HttpPut httpPut = new HttpPut(mUrl);

			httpPut.addHeader("Accept", "application/json");
			httpPut.addHeader("Content-type", "application/json");

			try {
				// Sends mJson as the UTF-8 body, so PUT needs the JSON constructor.
				StringEntity entiy = new StringEntity(mJson, "UTF-8");
				httpPut.setEntity(entiy);
			} catch (Exception e) {
				Logger.e("AddUser", "getHttpRequest error");
				e.printStackTrace();
			}

			httpReq = httpPut;

			break;
		case HTTP_METHOD_DELETE:
			Logger.d(TAG, "HTTP_METHOD_DELETE");
			HttpDelete httpDelete = new HttpDelete(mUrl);

			httpDelete.addHeader("Accept", "application/json");
			httpDelete.addHeader("Content-type", "application/json");

			httpReq = httpDelete;

			break;
		case HTTP_METHOD_POST_BOUNDARY:
			HttpPost httpPostImage = new HttpPost(mUrl);

			httpPostImage.addHeader("Accept", "application/json");
			httpPostImage.addHeader("Content-Type", "multipart/form-data;boundary=-");

			try {
				MultipartEntity multiEntity = new MultipartEntity(HttpMultipartMode.STRICT, "-", Charset.forName("UTF-8"));

				// A value that HelperUtils marks as a file path is decoded and attached as a file
				// part typed by its extension; any other value is sent as a UTF-8 text part.
				for (NameValuePair nameValuePair: mParamList) {
					String value = nameValuePair.getValue();
					if(HelperUtils.isFilePath(value)){
						value = HelperUtils.unEnCodeFilePath(value);
						File file = new File(value);
						// A file path that does not exist on disk adds no part, so that field is
						// left out of the upload.
						if(file.exists()) {
							FileBody fileBody = new FileBody(file, ContentSubType.getMIMEByFilePath(value));

							multiEntity.addPart(nameValuePair.getName(), fileBody);
						}
					}else {
						StringBody stringBody = new StringBody(nameValuePair.getValue(), Charset.forName("UTF-8"));
						multiEntity.addPart(nameValuePair.getName(), stringBody);
					}
				}

				httpPostImage.setEntity(multiEntity);
			} catch (Exception e) {
				Logger.e(TAG, "HTTP_METHOD_POST_UPLOAD_FILE error", e);
				e.printStackTrace();
			}

			httpReq = httpPostImage;

			break;
		}
		return httpReq;
	}

}
