/*
 * One picture URL in a package-private field, so code in other packages reaches it only through
 * the accessors.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class PicUrl {
    String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
