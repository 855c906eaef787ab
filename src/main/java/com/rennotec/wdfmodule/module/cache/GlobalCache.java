/*
 * Lazily created holder for the application context, a preferences helper opened on the "FOOTBALL"
 * store, and a jump listener; init must run before getContext or getPreferencesHelper return
 * non-null values.
 */
package com.rennotec.wdfmodule.module.cache;

import android.content.Context;

import com.suning.framework.utils.PreferencesHelper;
import com.rennotec.wdfmodule.module.listener.OnJumpListener;

public class GlobalCache {

    private Context mContext;
    private static GlobalCache mInstance;
    private PreferencesHelper preferencesHelper;
    private OnJumpListener onJumpListener;

    public static GlobalCache getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalCache();
        }
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public OnJumpListener getOnJumpListener() {
        return onJumpListener;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public void init(Context context) {
        // Storing the application context rather than the caller's context keeps this singleton
        // from holding a shorter-lived context such as an Activity.
        this.mContext = context.getApplicationContext();
        preferencesHelper = new PreferencesHelper(mContext, "FOOTBALL");
    }

    public void setOnJumpListener(OnJumpListener mOnJumpListener) {
        this.onJumpListener = mOnJumpListener;
    }
}
