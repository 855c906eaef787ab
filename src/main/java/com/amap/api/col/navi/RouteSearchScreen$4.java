/*
 * When the popup closes, the window's alpha is set back to 1.0, fully opaque, using the layout
 * params given at construction.
 */
package com.amap.api.col.navi;

import android.view.WindowManager;
import android.widget.PopupWindow;

class RouteSearchScreen$4 implements PopupWindow.OnDismissListener {
	final RouteSearchScreen screen;
	final WindowManager.LayoutParams params;

	RouteSearchScreen$4(final RouteSearchScreen paramRouteSearchScreen, final WindowManager.LayoutParams paramLayoutParams) {
		screen = paramRouteSearchScreen;
		params = paramLayoutParams;
	}

	@Override
	public final void onDismiss() {
		try {
			// The params must be passed back through setAttributes; changing the field alone does
			// not change the window.
			params.alpha = 1.0F;
			screen.activity.getWindow().setAttributes(
					this.params);
			return;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
		}
	}
}
