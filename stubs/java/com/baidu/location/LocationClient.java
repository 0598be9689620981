/*
 * Stand-in for Baidu's location SDK (a device service that can't be had here). Once started and
 * until stopped, each requestLocation() hands the registered listeners, on the main thread, the fix
 * written in the settings file stubs/resources/baidu-location.properties; address fields only when
 * the option asks. A client stopped before its fix is handed on hands on nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		mStarted = true;
	}

	public void stop() {
		mStarted = false;
	}

	public int requestLocation() {
		if (!mStarted) {
			return 1;
		}
		final BDLocation location = readFix();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!mStarted) {
					return;
				}
				for (BDLocationListener listener : mListeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private BDLocation readFix() {
		Properties fix = new Properties();
		try (InputStreamReader in = new InputStreamReader(
				LocationClient.class.getResourceAsStream("/baidu-location.properties"), "UTF-8")) {
			fix.load(in);
		} catch (Exception e) {
			throw new IllegalStateException("no location settings", e);
		}
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(fix.getProperty("latitude"));
		location.longitude = Double.parseDouble(fix.getProperty("longitude"));
		location.cityCode = fix.getProperty("cityCode");
		if (mOption.isNeedAddress) {
			location.province = fix.getProperty("province");
			location.city = fix.getProperty("city");
			location.district = fix.getProperty("district");
			location.addrStr = fix.getProperty("addrStr");
		}
		return location;
	}
}
