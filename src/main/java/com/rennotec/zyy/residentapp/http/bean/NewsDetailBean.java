/*
 * Article detail with title, author, create_date, two image fields, and both content and contents.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class NewsDetailBean {
    public int id;
    public String create_date;
    public String img_url;
    public String pic;
    public String title;
    public String author;
    public String content;
    public String contents;
}
