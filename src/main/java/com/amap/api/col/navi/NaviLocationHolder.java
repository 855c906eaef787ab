/*
 * Holds process-wide location state in static fields: the last navigation location published by
 * the engine observer, an altitude value, and a location type. getCurrentCoord prefers the cached
 * location. When that is missing or implausible, it falls back to asking a short-lived
 * LocationProvider for its last fix.
 */
package com.amap.api.col.navi;

import android.content.Context;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

public final class NaviLocationHolder {
    private static int locationType = 0;
    private static volatile double altitude;
    private static volatile AMapNaviLocation lastLocation;

    public static double getAltitude() {
        return altitude;
    }

    public static NaviLatLng getCurrentCoord(Context context) {
        AMapNaviLocation location = lastLocation;
        // A cached coordinate with latitude or longitude below 1.0 is treated as invalid and
        // triggers the provider query instead.
        return (location == null || location.getCoord().getLatitude() < 1.0d || location.getCoord().getLongitude() < 1.0d) ? queryLocation(context) : new NaviLatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
    }

    public static void setAltitude(double alt) {
        altitude = alt;
    }

    public static void setLocationType(int type) {
        locationType = type;
    }

    public static void setLastLocation(AMapNaviLocation location) {
        lastLocation = location;
    }

    public static int getLocationType() {
        return locationType;
    }

    /**
     * Creates a provider, reads its last fix, and destroys it before checking the result. It
     * returns null unless both latitude and longitude are above 0, and also returns null if
     * anything throws.
     */
    private static NaviLatLng queryLocation(Context context) {
        try {
            LocationProvider locationProvider = new LocationProvider(context);
            Inner_3dMap_location location = locationProvider.getLastLocation();
            locationProvider.destroy();
            if (location != null && location.getLatitude() > 0.0d && location.getLongitude() > 0.0d) {
                return new NaviLatLng(location.getLatitude(), location.getLongitude());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
