// Stand-in for the AMap map view: a plain view that draws its AMap's route, markers and located position in their bounds and passes marker taps on.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final AMap mMap = new AMap(this);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(234, 230, 220));
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Empty here, as is onDestroy. AMap's MapView creates and frees its map in these calls.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return mMap;
    }

    List<LatLng> points() {
        List<LatLng> points = new ArrayList<>(mMap.line);
        for (Marker marker : mMap.markers) {
            points.add(marker.getPosition());
        }
        if (mMap.myLocation != null) {
            points.add(new LatLng(mMap.myLocation.getLatitude(), mMap.myLocation.getLongitude()));
        }
        return points;
    }

    PointF toScreen(LatLng p, List<LatLng> points) {
        double minLat = p.latitude, maxLat = p.latitude, minLng = p.longitude, maxLng = p.longitude;
        for (LatLng q : points) {
            minLat = Math.min(minLat, q.latitude);
            maxLat = Math.max(maxLat, q.latitude);
            minLng = Math.min(minLng, q.longitude);
            maxLng = Math.max(maxLng, q.longitude);
        }
        float pad = 48 * getResources().getDisplayMetrics().density;
        float x = maxLng == minLng ? getWidth() / 2f : pad + (float) ((p.longitude - minLng) / (maxLng - minLng)) * (getWidth() - 2 * pad);
        float y = maxLat == minLat ? getHeight() / 2f : pad + (float) ((maxLat - p.latitude) / (maxLat - minLat)) * (getHeight() - 2 * pad);
        return new PointF(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<LatLng> points = points();
        mLinePaint.setColor(mMap.lineColor);
        mLinePaint.setStrokeWidth(mMap.lineWidth);
        for (int i = 1; i < mMap.line.size(); i++) {
            PointF a = toScreen(mMap.line.get(i - 1), points);
            PointF b = toScreen(mMap.line.get(i), points);
            canvas.drawLine(a.x, a.y, b.x, b.y, mLinePaint);
        }
        for (Marker marker : mMap.markers) {
            PointF p = toScreen(marker.getPosition(), points);
            marker.draw(canvas, p.x, p.y, marker == mMap.infoMarker);
        }
        if (mMap.myLocation != null) {
            PointF p = toScreen(points.get(points.size() - 1), points);
            mLinePaint.setColor(Color.rgb(0, 145, 255));
            mLinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, mLinePaint);
        }
    }

    /**
     * Only taps on markers are handled. AMap's MapView also pans and zooms by touch, which this
     * view never does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<LatLng> points = points();
            for (int i = mMap.markers.size() - 1; i >= 0; i--) {
                Marker marker = mMap.markers.get(i);
                PointF p = toScreen(marker.getPosition(), points);
                if (marker.isClickable() && marker.contains(event.getX() - p.x, event.getY() - p.y)) {
                    if (mMap.markerClickListener == null || !mMap.markerClickListener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                    }
                    break;
                }
            }
        }
        return true;
    }
}
