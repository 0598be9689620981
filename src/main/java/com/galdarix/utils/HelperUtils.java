/*
 * Shared helpers behind a lazily created singleton, though most of them are static. They cover
 * toasts, hashing a path into a file name, six-digit codes, the app's version name, an SMS send
 * over an HTTP form POST, and a prefix scheme that marks form values as file paths for upload.
 */
package com.galdarix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * 公共工具：提示、文件名、验证码、版本号、短信发送、上传文件路径标记
 */
public class HelperUtils {

	/** 短信网关地址 */
	private static final String SMS_GATEWAY = "http://sms.example/send";

	/** 表单值带此前缀时，HttpParam按文件上传 */
	private static final String FILE_PATH_TAG = "file_path:";

	private static HelperUtils mInstance = null;

	public static HelperUtils getInstance() {
		// The instance is created lazily on the first call, with no locking.
		if (mInstance == null) {
			mInstance = new HelperUtils();
		}
		return mInstance;
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 同一路径总得到同一个jpg文件名 */
	public String convertUrlToFileName(String url) {
		// Equal strings always give equal names because hashCode is deterministic, but different
		// paths can collide. For example, a hash of -1 gives "ffffffff.jpg".
		return Integer.toHexString(url.hashCode()) + ".jpg";
	}

	/** 六位随机验证码 */
	public static int getSixNum() {
		// nextInt(900000) returns 0 to 899999, so the result ranges from 100000 to 999999 and
		// always has six digits.
		return 100000 + new Random().nextInt(900000);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version name is an empty string instead of an
			// exception.
			return "";
		}
	}

	/** 通过短信网关发送短信，返回网关的回复 */
	public static String send(String text, String phone) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(SMS_GATEWAY).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// Both values are URL-encoded as UTF-8, so characters such as & or = in the text cannot
		// break the form fields apart.
		String body = "phone=" + URLEncoder.encode(phone, "UTF-8") + "&text=" + URLEncoder.encode(text, "UTF-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.getBytes("UTF-8"));
		os.close();
		// getInputStream throws on an HTTP error status; the exception reaches the caller, and the
		// lines after it are skipped.
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		// Reads in 1024-byte chunks until the end of the stream, then decodes the whole reply as
		// UTF-8.
		while ((len = is.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}
		is.close();
		conn.disconnect();
		return baos.toString("UTF-8");
	}

	public static String enCodeFilePath(String filePath) {
		// Null stays null. For example, "/a.jpg" becomes "file_path:/a.jpg".
		return filePath == null ? null : FILE_PATH_TAG + filePath;
	}

	public static boolean isFilePath(String value) {
		return value != null && value.startsWith(FILE_PATH_TAG);
	}

	public static String unEnCodeFilePath(String value) {
		// This cuts off the prefix length without checking for the prefix, so check isFilePath
		// first; a null value throws.
		return value.substring(FILE_PATH_TAG.length());
	}
}
