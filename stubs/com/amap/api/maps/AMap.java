// Stand-in for the AMap map controller: keeps the markers and route line that its MapView draws.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<LatLng> line = new ArrayList<>();
    int lineColor;
    float lineWidth;
    Marker infoMarker;
    OnMarkerClickListener markerClickListener;
    private boolean mTrafficEnabled;
    private int mMapType = MAP_TYPE_NORMAL;
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(MapView view) {
        mView = view;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public void addLine(List<LatLng> points, int color, float width) {
        line.clear();
        line.addAll(points);
        lineColor = color;
        lineWidth = width;
        invalidate();
    }

    public void showInfoWindow(Marker marker) {
        infoMarker = marker;
        invalidate();
    }

    public void invalidate() {
        mView.postInvalidate();
    }
}
