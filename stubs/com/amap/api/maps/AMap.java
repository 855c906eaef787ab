// Stand-in for the AMap map controller: keeps the markers, route line and located position that its MapView draws.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
    private boolean mMyLocationEnabled;
    Location myLocation;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    AMap(MapView view) {
        mView = view;
    }

    /**
     * Empty here, as are setMapType and setMyLocationStyle below. AMap's map shows traffic,
     * switches its type and restyles the location dot.
     */
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled) {
            AMapLocationClient client = new AMapLocationClient(mView.getContext());
            // Takes one fix only, whereas AMap's map keeps updating the located position while it
            // is enabled.
            client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() == 0 && mMyLocationEnabled) {
                        myLocation = location;
                        invalidate();
                    }
                }
            });
            client.startLocation();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Projection getProjection() {
        return new Projection(mView);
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
