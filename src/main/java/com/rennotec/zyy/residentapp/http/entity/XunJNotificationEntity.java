/*
 * Inspection notice record: id, title, content, inspectTime, checkCount kept as a string,
 * checkStatus, cLookUp, reason and reasonName strings and gtypetitle.
 */
package com.rennotec.zyy.residentapp.http.entity;

/**
 * 作用: 巡检通知
 */

public class XunJNotificationEntity {

    public int id;
    public String title;
    public String content;
    public String inspectTime;
    public String checkCount;
    public int checkStatus;
    public int cLookUp;
    public String reason;
    public String reasonName;
    public String gtypetitle;
}
