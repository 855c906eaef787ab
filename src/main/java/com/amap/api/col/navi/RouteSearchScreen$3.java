/*
 * When the strategy popup closes, message 2 is sent to the screen's handler if one exists. The
 * stored strategy is then read through RouteStrategyHelper and passed to
 * RouteSearchScreen.access$5600. Any error is printed and not rethrown.
 */
package com.amap.api.col.navi;

import android.widget.PopupWindow;

class RouteSearchScreen$3 implements PopupWindow.OnDismissListener {
	final RouteSearchScreen screen;

	RouteSearchScreen$3(final RouteSearchScreen paramRouteSearchScreen) {
		screen = paramRouteSearchScreen;
	}

	@Override
	public final void onDismiss() {
		try {
            if(screen.handler != null)
            screen.handler.obtainMessage(2).sendToTarget();
			int i = RouteStrategyHelper.getStrategy(screen.activity);
			RouteSearchScreen.access$5600(screen, i);
			return;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}
}
