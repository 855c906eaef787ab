/*
 * Notification detail with an int total_money and cLookUp, a goTime and address, and images held
 * both as an imgList and as imgUrls and imgUrl strings.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class ReBackDetailNotificationBean {
    public int id;
    public String res_name;
    public String imgUrls;
    public String content;
    public String create_time;
    public int total_money;
    public String goTime;
    public String address;
    public String orderStateName;
    public int cLookUp;
    public List<String> imgList;
    public String imgUrl;
}
