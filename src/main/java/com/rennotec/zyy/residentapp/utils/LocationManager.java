/*
 * Process-wide singleton that lazily builds one AMap location client on the application context.
 * Each init call requests a single high-accuracy fix. The callback copies a successful fix into
 * InitialData.lat and log. Failed fixes leave the earlier values untouched, so readers see 0.0
 * until the first success.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位, 定位成功后写入 InitialData.lat / log
 */
public class LocationManager implements AMapLocationListener {

    private static LocationManager instance;
    private AMapLocationClient mLocationClient;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (mLocationClient == null) {
            // The application context keeps the long-lived client from holding on to an Activity.
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // In once-location mode each startLocation yields one result, so calling init again is
            // how a fresh fix is requested.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 marks success. Any other code, or a null location, keeps the old
        // coordinates.
        if (location != null && location.getErrorCode() == 0) {
            InitialData.lat = location.getLatitude();
            InitialData.log = location.getLongitude();
        }
    }
}
