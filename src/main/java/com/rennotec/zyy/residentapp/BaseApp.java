/*
 * Application base that stores the application context statically at startup. Only in the main
 * process, the one whose name equals the package name, it runs the four init hooks in a fixed
 * order.
 */
package com.rennotec.zyy.residentapp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Keeps the application context and, in the main process only, runs the init hooks.
 */
public abstract class BaseApp extends Application {
    public static Context mContext;
    protected boolean isMainProcess;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        isMainProcess = getPackageName().equals(processName());
        if (isMainProcess) {
            initDataBaseManager();
            initNetworkManager();
            initStatistic();
            initVideoManager();
        }
    }

    private String processName() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by pid among the running processes to read its name.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // When no entry matches, the package name is returned, so the process counts as the main
        // one.
        return getPackageName();
    }

    protected abstract void initDataBaseManager();

    protected abstract void initNetworkManager();

    protected abstract void initStatistic();

    protected abstract void initVideoManager();
}
