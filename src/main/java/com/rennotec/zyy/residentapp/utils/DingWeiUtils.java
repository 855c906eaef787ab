/*
 * Starts a one-shot location request through the shared LocationManager each time an instance is
 * built.
 */
package com.rennotec.zyy.residentapp.utils;

import android.content.Context;

/**
 * 应用启动时定位, 结果写入 InitialData.lat / log
 */
public class DingWeiUtils {

    public DingWeiUtils(Context context) {
        LocationManager.getInstance().init(context);
    }
}
