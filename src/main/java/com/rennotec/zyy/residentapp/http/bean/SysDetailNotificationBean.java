/*
 * System notice detail with separate context and content fields and an int cLookUp.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class SysDetailNotificationBean {

    public int id;
    public String create_time;
    public String context;
    public String content;
    public String title;
    public int cLookUp;
}
