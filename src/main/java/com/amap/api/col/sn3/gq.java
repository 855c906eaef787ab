package com.amap.api.col.sn3;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.suning.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class gq extends gm
{
    public gq(AMap map, AMapNaviPath naviPath, Context context)
    {
        super(map, naviPath, context);
    }

    @Override
    public final void a()
    {
        // Any exception is passed to id.a and ml.c instead of propagating, but a removal that
        // throws skips the rest of the cleanup, including c().
        try {
            if(r != null)
                r.remove();
            if(s != null)
                s.remove();
            if(t != null)
                t.remove();
            if(u != null)
                u.remove();
            if(C != null)
            {
                C.remove();
                C = null;
            }
            if(I != null)
            {
                I.remove();
                I = null;
            }
            if(J != null)
            {
                J.remove();
                J = null;
            }
            // Each marker is taken off the map before the list is cleared, so both lists are empty
            // when f() adds markers again.
            Iterator markerIterator = A.iterator();
            do
            {
                if(!markerIterator.hasNext())
                    break;
                ((Marker)markerIterator.next()).remove();
            } while(true);
            A.clear();
            markerIterator = B.iterator();
            do
            {
                if(!markerIterator.hasNext())
                    break;
                ((Marker)markerIterator.next()).remove();
            } while(true);
            B.clear();
            if(v != null)
            {
                v.removeAllMarker();
            }
            c();
        } catch(Throwable throwable) {
            id.a(throwable);
            ml.c(throwable, "RouteOverLay", "removeFromMap()");
        }
    }

    /**
     * Does nothing while v is null.
     */
    public final void a(gm.a infolistener)
    {
        if(v != null)
            v.setMarkerClickCallBack(infolistener);
    }

    public final void a(Marker marker)
    {
        if(v != null)
            v.onMarkerClick(marker);
    }

    /**
     * Synchronized, so two threads cannot add markers to A at the same time.
     */
    public final synchronized void f()
    {
        try {
            // Draws nothing when H is set, or when y is null, w is zero or x is null.
            if(H) {
                return;
            }
            if(y == null || w == 0F || x == null) {
                return;
            }
            a();
            a(y, x);
            NaviLatLng naviLatLng = x.getCarToFootPoint();
            if(naviLatLng != null) {
                C = y.addMarker(new MarkerOptions().position(a(naviLatLng)).anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ig.a(), R.drawable.abc_textfield_search_material))));
                // Shown only when G is exactly 1.0, the same test that gates b() below.
                C.setVisible(G == 1.0F);
            }
            List list = new ArrayList();
            NaviLatLng startPoint = x.getStartPoint();
			NaviLatLng endPoint = x.getEndPoint();
			List wayPoint = x.getWayPoint();
			LatLng startPoint2 = startPoint == null ? null : new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
			LatLng endPoint2 = endPoint == null ? null : new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
			if(wayPoint != null) {
				LatLng latlng;
				// Keeps the waypoints in path order, which decides which m[i] icon each one gets
				// below.
				for(Iterator iterator = wayPoint.iterator(); iterator.hasNext(); list.add(latlng)) {
					NaviLatLng wayPointLatLng = (NaviLatLng)iterator.next();
					latlng = new LatLng(wayPointLatLng.getLatitude(), wayPointLatLng.getLongitude());
				}
			}
			I = y.addMarker(new MarkerOptions().position(startPoint2).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ig.a(), R.drawable.abc_ic_star_half_black_48dp))));
			J = y.addMarker(new MarkerOptions().position(endPoint2).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ig.a(), R.drawable.abc_ic_star_black_16dp))));
			// A single waypoint or more than three share one icon; otherwise each waypoint takes its own icon from m
			if(list.size() == 1 || list.size() > 3){
			    Iterator latLngIterator = list.iterator();
	            LatLng latlng;
	            Marker marker;
	            for(; latLngIterator.hasNext(); A.add(marker)) {
	                latlng = (LatLng)latLngIterator.next();
	                marker = y.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ig.a(), R.drawable.abc_ic_star_black_36dp))));
	            }
			} else {
	            // Reached with zero, two or three waypoints; zero adds nothing, and three use
	            // m[0], m[1] and m[2], so m needs at least as many entries as there are waypoints.
	            for(int i = 0; i < list.size(); i++){
	                Marker marker = y.addMarker(new MarkerOptions().position((LatLng)list.get(i)).icon(m[i]));
	                A.add(marker);
	            }
			}
            if(G == 1.0F)
                b();
            // Any engine type other than 0 draws from the path's coordinate list, and type 0 draws
            // from its traffic statuses.
            if(AMapNavi.getInstance(z).getEngineType() != 0) {
                b(x.getCoordList());
            } else {
                a(x.getTrafficStatuses());
            }
        } catch(Throwable throwable) {
            id.a(throwable);
            ml.c(throwable, "RouteOverLay", "addToMap()");
        }
    }

    /**
     * Start and end markers; a() removes them and sets them to null.
     */
    private Marker I;
    private Marker J;
}
