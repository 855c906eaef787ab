// Stand-in for the maker's old PreferencesHelper: the app makes one for its cache but never reads or writes through it.
package com.suning.framework.utils;

import android.content.Context;

public class PreferencesHelper {

    public PreferencesHelper(Context context, String name) {
    }
}
