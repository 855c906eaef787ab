/*
 * Entry with address, mobile, gaode, title and an int type.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ListBean {
    public String gaode;
    public String mobile;
    public String address;
    public String title;
    public int type;

}
