/*
 * Bundles a Polyline with start and end indexes, a flag and its own copy of the point list, so
 * later changes to the caller's list leave it unchanged.
 */
package com.amap.api.col.sn3;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public final class gs
{
	public gs(Polyline polyline, int startIndex, int endIndex, boolean flag, List<LatLng> list)
	{
		b = new ArrayList<>();
		f = false;
		g = false;
		this.a = polyline;
		c = startIndex;
		d = endIndex;
		f = flag;
		b.addAll(list);
	}

	public List<LatLng> b;
	public Polyline a;
	public boolean f;
	public int e;
	public int c;
	public boolean g;
	public int d;
}
