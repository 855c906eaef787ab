/*
 * Switches the status-bar icons between dark and light on API 23 and later, where
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. On older versions it does nothing.
 */
package com.rennotec.zyy.residentapp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 沉浸式状态栏, darkText 为 true 时状态栏文字为深色
 */
public class StatusBarUtil {

    public static void setImmersiveStatusBar(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read and only the light bit is changed, so flags set elsewhere,
        // for example by StatusBarCompat, are kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
