/*
 * Rotation item with an icon URL, a content URL, and isShow held as a string.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class SysRotationList {

    public int id;
    public String iconUrl;
    public String contextUrl;
    public String isShow;
}
