/*
 * Alias for NetworkStatusUtil.isNetworkAvailable, giving the same result for the same context.
 */
package com.rennotec.wdfmodule.module.utils;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetAvailable(Context context) {
        return NetworkStatusUtil.isNetworkAvailable(context);
    }
}
