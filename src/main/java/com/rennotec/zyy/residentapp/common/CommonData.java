package com.rennotec.zyy.residentapp.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.rennotec.wdfmodule.module.base.ActivityCollectorUtil;
import com.rennotec.wdfmodule.module.utils.SharedPrefUtil;
import com.rennotec.zyy.residentapp.inter.IChoseSex;
import com.rennotec.zyy.residentapp.login.activity.LoginActivity;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class CommonData {
    private static String mac;
    private static OkHttpClient uploadClient;
    private IChoseSex iChoseSex;

    /**
     * The wlan0 hardware address, sent as macId; needs no Context, so URLConstants can use it at
     * class-init time. Without one it is the address Android reports to apps, 02:00:00:00:00:00.
     */
    /**
     * The one OkHttp client of the photo uploads, so that their disk cache in the external cache
     * folder has a single owner.
     */
    public static synchronized OkHttpClient uploadClient(Context context) {
        if (uploadClient == null) {
            uploadClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(new Cache(context.getExternalCacheDir().getAbsoluteFile(), 1024 * 1024))//设置缓存目录和缓存大小。
                    .build();
        }
        return uploadClient;
    }

    public static String getMac() {
        if (mac == null) {
            mac = "02:00:00:00:00:00";
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] bytes = ni.getHardwareAddress();
                    if (ni.getName().equalsIgnoreCase("wlan0") && bytes != null && bytes.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : bytes) {
                            sb.append(String.format("%02X:", b));
                        }
                        mac = sb.substring(0, sb.length() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * The login is missing or no longer valid: closes every screen, drops the saved session and
     * opens the login screen, as logging out does.
     */
    public static void showLogin(Context context, SharedPrefUtil sharedPrefUtil) {
        ActivityCollectorUtil.finishAllActivity();
        sharedPrefUtil.clearSharedPreferences();
        sharedPrefUtil.saveBoolean(CommonParam.IS_FASE, true);
        sharedPrefUtil.saveBoolean(CommonParam.IS_KNOW, true);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static List<String> sexData() {
        return Arrays.asList("男", "女");
    }

    /**
     * Shows the sex chooser; the choice is written into textView and passed on as 1 (男) or 2 (女).
     */
    public void choseSexA(final List<String> data, Context context, final TextView textView) {
        new AlertDialog.Builder(context)
                .setItems(data.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(data.get(which));
                        if (iChoseSex != null) {
                            iChoseSex.choseSex(which + 1);
                        }
                    }
                }).show();
    }

    public void setiChoseSex(IChoseSex iChoseSex) {
        this.iChoseSex = iChoseSex;
    }
}
