/*
 * Event detail with start and end times, creator name, images, both contents and content, and a
 * partakes list of strings.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class NewsActionDetailBean {
    public int id;
    public String pic;
    public String title;
    public String address;
    public String contents;
    public String content;
    public String start_time;
    public String end_time;
    public String create_user_name;
    public String img_url;
    public List<String> partakes;
}
