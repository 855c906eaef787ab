/*
 * One news item: id, title, body text, link, picture address and creation time.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class NewsEntity {
    public int id;
    public String title;
    public String contents;
    public String url;
    public String pic;
    public String create_time;
}
