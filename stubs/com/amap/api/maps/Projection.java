// Stand-in for the AMap map SDK's Projection: where a position lies on its MapView.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final MapView mView;

    Projection(MapView view) {
        mView = view;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = mView.toScreen(latLng, mView.points());
        return new Point(Math.round(p.x), Math.round(p.y));
    }
}
