/*
 * Menu entry with id, title, icon and menuUrl.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class MenuBean {
    public String title;
    public String icon;
    public String menuUrl;
    public int id;
}
