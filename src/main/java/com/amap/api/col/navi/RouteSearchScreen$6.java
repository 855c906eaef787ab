/*
 * Closing this popup restores full window opacity. Alpha is set to 1.0 on the captured layout
 * params, which are then written back to the activity window; errors are printed.
 */
package com.amap.api.col.navi;

import android.view.WindowManager;
import android.widget.PopupWindow;

class RouteSearchScreen$6 implements PopupWindow.OnDismissListener {
    final RouteSearchScreen screen;
    final WindowManager.LayoutParams params;

    RouteSearchScreen$6(final RouteSearchScreen routesearchscreen, final WindowManager.LayoutParams layoutparams) {
        screen = routesearchscreen;
        params = layoutparams;
    }

    @Override
    public final void onDismiss() {
        try {
            params.alpha = 1.0F;
            screen.activity.getWindow().setAttributes(params);
            return;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
