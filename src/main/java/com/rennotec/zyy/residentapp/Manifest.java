/*
 * Declares the custom JPush message permission as a string constant inside a nested permission
 * class.
 */
package com.rennotec.zyy.residentapp;

/**
 * 自定义权限申明类
 */

public final class Manifest {

    public final static class permission {
        /**
         * 极光推送的权限
         */
        public static final String JPUSH_MESSAGE = "com.rennotec.zyy.residentapp.permission.JPUSH_MESSAGE";
    }


}
