package com.rennotec.wdfmodule.module.datacollection;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the analytics service: custom events are written to the log.
 */
public class StatisticsUtilTwo {

    public static void OnMDCustom(String eventId, String name, String params, Context context) {
        Log.d("StatisticsUtilTwo", eventId + " " + name + " " + params);
    }
}
