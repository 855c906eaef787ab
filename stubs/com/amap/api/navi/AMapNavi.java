// Stand-in for the AMap navigation engine: starts up when the device has GPS, works out a straight route between the given points and reports to its listeners.
package com.amap.api.navi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    public static final int GPSNaviMode = 1;
    private static AMapNavi sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private AMapNaviPath mNaviPath;
    private int mNaviType;
    private int mRouteId;

    private AMapNavi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi(context);
        }
        return sInstance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        mListeners.add(listener);
        final boolean gps = ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gps) {
                    listener.onInitNaviSuccess();
                } else {
                    listener.onInitNaviFailure();
                }
            }
        });
    }

    /**
     * Empty here. AMap's navigation speaks its guidance with the built-in voice when this is set.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean hightSpeed, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (hightSpeed ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * The strategy argument is not used here. AMap plans the route along roads by that strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(from.get(0));
        coords.addAll(wayPoints);
        coords.add(to.get(0));
        int[] wayPointIndex = new int[wayPoints.size()];
        for (int i = 0; i < wayPointIndex.length; i++) {
            wayPointIndex[i] = i + 1;
        }
        mNaviPath = new AMapNaviPath(coords, wayPointIndex);
        final int routeId = ++mRouteId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                    listener.onCalculateRouteSuccess(new int[]{routeId});
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return mNaviPath;
    }

    /**
     * Only records the type and notifies listeners. No guidance, location or arrival callbacks
     * follow, unlike AMap's engine.
     */
    public boolean startNavi(int naviType) {
        mNaviType = naviType;
        for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
            listener.onStartNavi(naviType);
        }
        return true;
    }

    public int getNaviType() {
        return mNaviType;
    }

    public void stopNavi() {
        mNaviType = 0;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListeners.clear();
        sInstance = null;
    }
}
