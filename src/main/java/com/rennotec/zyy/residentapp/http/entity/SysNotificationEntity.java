/*
 * System notice record: title, content and context text, creation time, id and a cLookUp int.
 */
package com.rennotec.zyy.residentapp.http.entity;

/**
 * 作用: 系统通知
 */

public class SysNotificationEntity {

    public String title;
    public String content;
    public String context;
    public String create_time;
    public int cLookUp;
    public int id;
}
