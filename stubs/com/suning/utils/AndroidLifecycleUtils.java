// Stand-in for the maker's old AndroidLifecycleUtils: tells whether an image may still be loaded for a context.
package com.suning.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null) {
            return canLoadImage(((ContextWrapper) context).getBaseContext());
        }
        return context != null;
    }
}
