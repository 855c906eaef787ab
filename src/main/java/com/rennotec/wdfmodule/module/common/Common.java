/*
 * Mutable static host URL strings shared across the app.
 */
package com.rennotec.wdfmodule.module.common;

public class Common {
    public static String ATTENTION_HOST_URL = "http://www.attention.example";
    public static String GOLD_TASK = "http://www.gold-task.example";
}
