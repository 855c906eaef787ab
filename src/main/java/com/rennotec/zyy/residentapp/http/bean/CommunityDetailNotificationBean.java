/*
 * Detail of one community notice that keeps contents and content as separate string fields.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class CommunityDetailNotificationBean {

    public int id;
    public String contents;
    public String title;
    public String end_time;
    public String create_user_name;
    public String start_time;
    public String content;
}
