/*
 * Shows the device's live position on a map and passes it on. The constructor registers this
 * object with an fh location client, using a 4000 ms HTTP timeout, high accuracy and a 2000 ms
 * interval. Each fix from onLocationChanged updates the position g, the city j, a marker and two
 * accuracy circles, and stores a NaviPoi in the activity's search result. When h is set, the next
 * result goes once to the listener i. b() tears everything down, and a(AMap) must be called before
 * the first successful fix.
 */
package com.amap.api.col.sn3;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.model.NaviPoi;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.autonavi.amap.mapcore.Inner_3dMap_locationListener;
import com.autonavi.amap.mapcore.Inner_3dMap_locationOption;

public final class gr
    implements gz, Inner_3dMap_locationListener
{ 
    public gr(AmapRouteActivity activity)
    {
        this.a =  activity;
        // The listener is attached before the options are applied.
        d = new fh(this.a);
        Inner_3dMap_locationOption option = new Inner_3dMap_locationOption();
        option.setHttpTimeOut(4000L);
        option.setLocationMode(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Hight_Accuracy);
        option.setInterval(2000L);
        d.a(this);
        d.a(option);
    }

    @Override
    public final void a()
    {
        // d is null after b(), so calling this afterwards does nothing.
        if(d != null)   
            d.a();
    }

    @Override
    public final void a(gy listener)
    {
        this.i = listener;
    }

    @Override
    public final void a(AMap map)
    {
        this.b = map;
    }

    @Override
    public final void a(boolean flag)
    {
        // Arms a one-shot report: the next result, success or error, goes to i and h is cleared.
        this.h = flag;
    }

    @Override
    public final void b()
    {
        if(d != null)
        {
            // The client is used in two steps and then nulled, so later calls to a() or b() skip
            // it.
            d.b();
            d.d();
            d = null;
        }
        if(c != null)
        {
            c.remove();
            c = null;
        }
        if(e != null)
        {
            e.remove();
            e = null;
        }
        if(f != null)
        {
            f.remove();
            f = null;
        }
        // With a null, later fixes no longer push a NaviPoi to the activity.
        a = null;
    }

    @Override
    public final LatLng c()
    {   
        // Null until the first successful fix.
        return g;
    }

    @Override
    public final String d()
    {
        // Falls back to a fixed city name while no fix has supplied a non-empty city.
        if(!TextUtils.isEmpty(j))
            return j;
        else
            return "\u5317\u4EAC\u5E02";
    }
    
    @Override
    public final void onLocationChanged(Inner_3dMap_location location)
    { 
        try {
            if(location != null) {
                // On error, the armed listener gets the code with a null position, while g, j and
                // the overlays keep their last values.
                if(location.getErrorCode() != 0) {
                    if(h && i != null) {
                        i.a(location.getErrorCode(), null);
                        h = false;
                    }
                    new StringBuilder("定位失败,").append(location.getErrorCode()).append(": ").append(location.getErrorInfo());
                } else {
                    g = new LatLng(location.getLatitude(), location.getLongitude());
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    float radius = location.getAccuracy();
                    Object markerOption;
                    Object circleOption;
                    // A non-null c means the marker and both circles already exist, so they are
                    // moved and both radii are set to the accuracy; the first fix draws the
                    // circles at radius 3.0 instead.
                    if(c != null) {
                        c.setPosition(latLng);
                        e.setCenter(latLng);
                        e.setRadius(radius);
                        f.setCenter(latLng);
                        f.setRadius(radius);
                    } else {
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ig.a(), com.amap.api.navi.R.drawable.amap_navi_map_gps_locked));
                        markerOption = new MarkerOptions();
                        ((MarkerOptions) (markerOption)).position(latLng).icon(descriptor).anchor(0.5F, 0.5F);
                        // Fails if a(AMap) was never called, and the exception is caught below.
                        c = b.addMarker(((MarkerOptions) (markerOption)));
                        circleOption = new CircleOptions();
                        ((CircleOptions) (circleOption)).center(latLng).fillColor(Color.argb(100, 255, 218, 185)).radius(3.0D).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(5F);
                        e = b.addCircle(((CircleOptions) (circleOption)));
                        markerOption = new CircleOptions();
                        ((CircleOptions) (markerOption)).center(latLng).fillColor(Color.argb(70, 255, 218, 185)).radius(3.0D).strokeColor(Color.argb(255, 255, 228, 185)).strokeWidth(0.0F);
                        f = b.addCircle(((CircleOptions) (markerOption)));
                    }
                    j = location.getCity();
                    if(a != null)
                        a.getSearchResult().a(new NaviPoi("我的位置", g, null));
                    if(h && i != null)
                    {
                        // The code passed here is the 0 of a successful fix.
                        i.a(location.getErrorCode(), g);
                        h = false;
                    }
                }
            }
        } catch(Throwable throwable) {
            // Exceptions are only printed, so later fixes are still handled.
            throwable.printStackTrace();
        }
    }

    private LatLng g;
    private boolean h;
    private gy i;
    private fh d;
    private AMap b;
    private Marker c;
    private Circle e;
    private Circle f;
    private AmapRouteActivity a;
    private String j;
}
