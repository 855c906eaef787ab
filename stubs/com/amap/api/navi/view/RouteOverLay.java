// Stand-in for the AMap navigation route overlay: puts the route line and its start and end markers on the map.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {

    private final AMap mMap;
    private final AMapNaviPath mPath;
    private Bitmap mEndPointBitmap;
    private boolean mTrafficLine = true;
    private float mWidth = 20f;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        mMap = map;
        mPath = path;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        mEndPointBitmap = bitmap;
    }

    public void setTrafficLine(boolean trafficLine) {
        mTrafficLine = trafficLine;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    /**
     * Draws one line in a single colour, where the SDK colours the route by traffic: colors[0] if
     * the traffic line is on and that entry is nonzero, otherwise a fixed blue.
     */
    public void addToMap(int[] colors, int[] wayPointIndex) {
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng p : mPath.getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        mMap.addLine(points, mTrafficLine && colors[0] != 0 ? colors[0] : Color.rgb(0, 145, 255), mWidth);
        mMap.addMarker(new MarkerOptions().position(points.get(0)));
        for (int index : wayPointIndex) {
            mMap.addMarker(new MarkerOptions().position(points.get(index)));
        }
        MarkerOptions end = new MarkerOptions().position(points.get(points.size() - 1));
        if (mEndPointBitmap != null) {
            end.icon(BitmapDescriptorFactory.fromBitmap(mEndPointBitmap));
        }
        mMap.addMarker(end);
    }
}
