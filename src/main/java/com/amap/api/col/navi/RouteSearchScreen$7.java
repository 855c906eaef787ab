/*
 * Passes route tab events to the screen: drawRoutes goes to RouteSearchScreen.access$5000, and
 * selectRoute returns the result of screen.selectRoute.
 */
package com.amap.api.col.navi;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.SlidingTabLayout;

class RouteSearchScreen$7 implements SlidingTabLayout.ISlidingCallback {
	final RouteSearchScreen screen;

	RouteSearchScreen$7(final RouteSearchScreen paramRouteSearchScreen) {
		screen = paramRouteSearchScreen;
	}

	@Override
	public final void drawRoutes(final int changePath,final AMapNaviPath mapNaviPath) {
		RouteSearchScreen.access$5000(screen, changePath, mapNaviPath);
	}

	@Override
	public final boolean selectRoute(final int paramInt) {
		return screen.selectRoute(paramInt);
	}
}
