/*
 * Message record with device id and number, title, content, error code, status, a look_up int and
 * repair and creation time strings; no behaviour.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class MessageTestEntity {

    public int id;
    public int device_id;
    public String title;
    public String repair_time;
    public int usehuman;
    public String content;
    public int error_code;
    public int status;
    public String create_time;
    public int look_up;
    public int device_no;

}
