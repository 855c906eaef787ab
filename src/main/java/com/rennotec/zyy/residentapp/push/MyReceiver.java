/*
 * Receives broadcasts, but onReceive has an empty body, so every delivered intent is dropped.
 */
package com.rennotec.zyy.residentapp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
