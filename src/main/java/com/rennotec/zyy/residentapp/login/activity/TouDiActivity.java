package com.rennotec.zyy.residentapp.login.activity;

import android.app.Activity;

/**
 * Delivery record screen; type (1 delivery, 2 door pickup) picks the row icon in
 * TouDiShangMenListAdapter.
 */
public class TouDiActivity extends Activity {
    public static int type;
}
