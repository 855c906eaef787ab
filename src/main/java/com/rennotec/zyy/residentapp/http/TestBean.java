/*
 * Plain record of an id, a tag and an image URL, all held in public fields.
 */
package com.rennotec.zyy.residentapp.http;

public class TestBean {
    public int id;
    public String tag;
    public String image_url;
}
