/*
 * Keeps one shared app context and the latest server time; the time arrives in seconds and is held
 * in milliseconds.
 */
package com.rennotec.wdfmodule.module.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * 缓存内存中的一些对象，可以全局使用
 */
public class SystemContext {

    private Context appContext;
    private long currentServerTime;

    private SystemContext() {
    }

    private static class SingletonInstance {
        /**
         * The JVM loads this nested class only when getInstance first touches it, so creation is
         * lazy and runs once without locking.
         */
        private static final SystemContext INSTANCE = new SystemContext();
    }

    public static SystemContext getInstance() {

        return SingletonInstance.INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public long getCurrentServerTime() {
        return currentServerTime;
    }

    /**
     * 缓存应用的appContext
     */
    public void setAppContext(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    /**
     * 缓存当前服务器时间
     *
     * @param currentTime 秒单位
     */
    public void setCurrentServerTime(long currentTime) {
        // For example, 1700 seconds is stored as 1700000 milliseconds.
        currentServerTime = TimeUnit.SECONDS.toMillis(currentTime);
    }
}
