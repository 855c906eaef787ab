package com.rennotec.zyy.residentapp.utils;

/**
 * In-memory copy of the logged-in user and of the last location fix.
 */
public class InitialData {
    public static int Id;
    public static String token;
    public static String ORG_ID;
    public static String UNITID;
    public static String address;
    public static String provinceName;
    public static String cityName;
    public static String areaName;
    public static String unitName;
    public static String nick;
    public static String picUrl;
    public static String faceId;
    public static int score;
    public static double lat;
    public static double log;
}
