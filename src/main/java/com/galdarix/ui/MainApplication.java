/*
 * Application that sets up the image loader, creates the photo cache folder and starts
 * LocationService when the process starts. It also keeps a static list of registered activities so
 * that clearAllActivity can finish all of them together.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galdarix.common.PathCommonDefines;
import com.galdarix.service.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {
	/** LocationService写入的当前位置 */
	public static double lat;
	/**
	 * Longitude that pairs with lat. Both are static doubles, so they read 0.0 until they are
	 * first written.
	 */
	public static double lon;

	/**
	 * Only clearAllActivity removes entries from this list, so each registered activity stays
	 * referenced until then.
	 */
	private static List<Activity> mActivityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 下载安装包和图片缓存都写在应用目录下
		new File(PathCommonDefines.PHOTOCACHE_FOLDER).mkdirs();
		startService(new Intent(this, LocationService.class));
	}

	public static void addActivity(Activity activity) {
		mActivityList.add(activity);
	}

	/** 关闭所有记录的界面，退出应用 */
	public static void clearAllActivity() {
		for (Activity activity : mActivityList) {
			// Activities that are already finishing are skipped, so finish is not called on them a
			// second time.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The list is cleared after the loop, never during it, which avoids modifying the list
		// while it is being iterated.
		mActivityList.clear();
	}
}
