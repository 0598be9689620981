/*
 * Keeps a device location fix while the service runs, using the Baidu LocationClient. onCreate
 * registers the listener, applies the options in InitLocation and then starts the client. Each
 * result is written into MainApplication's static lat and lon, and into shared preferences as
 * address, city code and city name, where other screens can read them. onDestroy unregisters the
 * listener and stops the client.
 */
package com.galdarix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdarix.ui.MainApplication;
import com.galdarix.utils.SharedPreferenceUtils;

public class LocationService extends Service {
    private static final String TAG = "MyService";
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    private String tempcoor = "gcj02";
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
        // The options are set before start, so the first request already uses high accuracy, gcj02
        // coordinates and the 10-minute period.
        InitLocation();
        mLocationClient.start();
        // Asks for a fix right away instead of waiting for the first scan period.
        mLocationClient.requestLocation();
    }

    private void InitLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//设置定位模式
        option.setCoorType(tempcoor);//设置返回的坐标类型为gcj02
        option.setScanSpan(1000 * 60 * 10);//设置发起定位请求的间隔时间为10分钟
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        mLocationClient.unRegisterLocationListener(mMyLocationListener);
        mLocationClient.stop();
    }

    public void onStart(Intent intent, int startId) {
        Log.v(TAG, "onStart");
        if (intent != null) {
            intent.getExtras();
        }
    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Called by the client for every result, including the periodic ones, and each call
         * overwrites the previously stored values.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            String code = location.getCityCode();
            String name = location.getCity();
            MainApplication.lat = location.getLatitude();
            MainApplication.lon = location.getLongitude();
            String userAdd = location.getAddrStr();
            mSharedPreferenceUtils.setUserAddress(getApplicationContext(), userAdd);
            mSharedPreferenceUtils.setCityCode(getApplicationContext(), code);
            mSharedPreferenceUtils.setCityName(getApplicationContext(), name);
        }
    }

}
