/*
 * Pairs a boxed Integer image, which may be null, with content text.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ListPageBean {
    public Integer image;
    public String content;
}
