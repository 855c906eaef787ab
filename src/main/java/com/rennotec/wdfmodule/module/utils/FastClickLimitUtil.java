package com.rennotec.wdfmodule.module.utils;

import android.os.SystemClock;

public class FastClickLimitUtil {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when the last accepted click was less than MIN_DELAY_TIME ms ago.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && time - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
