/*
 * Data holder for one notification: title, two text fields, id, a cLookUp int and start and end
 * time strings.
 */
package com.rennotec.zyy.residentapp.http.entity;

/**
 * 作用: 社区通知
 */

public class CommunityNotificationEntity {
    public String title;
    public int id;
    public int cLookUp;
    public String contents;
    public String context;
    public String end_time;
    public String start_time;
}
