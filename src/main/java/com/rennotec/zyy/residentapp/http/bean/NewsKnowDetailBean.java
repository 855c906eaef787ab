/*
 * Article-style detail with creator name and time, img_url plus pic, and both content and
 * contents.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class NewsKnowDetailBean {
    public int id;
    public String title;
    public String contents;
    public String content;
    public String img_url;
    public String create_user_name;
    public String pic;
    public String create_time;
}
