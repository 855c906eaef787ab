/*
 * Starts JPush and a background location helper in every process of the app. Only in the main
 * process does it go on to install a crash handler, publish itself through sharedInstance, and set
 * up MultiDex, network switching and the shared context and cache singletons. The crash handler
 * calls restart, which schedules the launch activity one second ahead through AlarmManager and
 * then kills the current process.
 */
package com.rennotec.zyy.residentapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.rennotec.wdfmodule.module.cache.GlobalCache;
import com.rennotec.wdfmodule.module.cache.SystemContext;
import com.rennotec.zyy.residentapp.common.NetworkManager;
import com.rennotec.zyy.residentapp.tools.NetworkSwitchUtil;
import com.rennotec.zyy.residentapp.utils.DingWeiUtils;

public class MyApplication extends BaseApp {
    private static MyApplication mInstance = null;

    private void initEnv() {
    }

    @Override
    protected void initDataBaseManager() {

    }

    @Override
    protected void initNetworkManager() {
        NetworkManager.initialize(getApplicationContext());
    }

    @Override
    protected void initStatistic() {

    }

    @Override
    protected void initVideoManager() {

    }

    /**
     * Installed as the default handler for all threads in the main process, so any uncaught
     * exception ends in restart rather than the normal crash path.
     */
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            restart();
        }
    };

    public static MyApplication sharedInstance;
    public static String id;
    public static String flag = "0";

    /**
     * Returns null until onCreate has passed the main-process check and assigned sharedInstance,
     * and stays null in other processes.
     */
    public static Context getMyApplication() {
        return sharedInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);


        // Constructs DingWeiUtils off the main thread and then keeps that thread alive for one
        // minute before it ends; this runs before the process check, so every process starts it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DingWeiUtils dingWeiUtils = new DingWeiUtils(getApplicationContext());
                    Thread.sleep(1000*60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        // 判断程序是否在主进程中运行。
        if (!isMainProcess) {
            return;
        }
        // 设置处理未捕获异常的事件。
        Thread.setDefaultUncaughtExceptionHandler(handler);
        sharedInstance = this;
        MultiDex.install(this);

        NetworkSwitchUtil.getInstance().init(this);//网络切换模块
        SystemContext.getInstance().setAppContext(this.getApplicationContext());
        // 初始化全局变量。
        GlobalCache.getInstance().init(this.getApplicationContext());
        // 初始化环境。
        initEnv();
    }

    /**
     * Gets the package's launch intent, wraps it in a one-shot PendingIntent and sets an RTC alarm
     * for now plus 1000 ms. The process is killed last, so the alarm must be registered before
     * killProcess runs.
     */
    private void restart() {
        Intent intent = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                pendingIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }
}
