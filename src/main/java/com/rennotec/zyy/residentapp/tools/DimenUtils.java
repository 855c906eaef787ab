/*
 * Gives the display's dp-to-pixel factor, for example 2.0 on a 320 dpi screen.
 */
package com.rennotec.zyy.residentapp.tools;

import android.content.Context;

/**
 * 屏幕密度
 */
public class DimenUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
