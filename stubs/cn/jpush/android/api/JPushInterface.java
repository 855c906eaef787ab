// Stand-in for the JPush push SDK: keeps its settings and the alias on the device, no network.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    private static boolean debugMode;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).putBoolean("debug", debugMode).apply();
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putInt("sequence", sequence).putString("alias", alias).apply();
    }
}
