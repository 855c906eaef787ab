// Stand-in for the AMap navigation SDK's route: the points it runs through and where its way points lie among them.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {

    private final List<NaviLatLng> mCoordList;
    private final int[] mWayPointIndex;

    public AMapNaviPath(List<NaviLatLng> coordList, int[] wayPointIndex) {
        mCoordList = coordList;
        mWayPointIndex = wayPointIndex;
    }

    public List<NaviLatLng> getCoordList() {
        return mCoordList;
    }

    public int[] getWayPointIndex() {
        return mWayPointIndex;
    }
}
