/*
 * Delivery record that keeps weight and score as strings and has two image URLs, current and
 * previous.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class CastDeliveryVO {
    public String createTime;
    public String weightCompany;
    public String previousImgUrl;
    public String deviceName;
    public String garbageName;
    public String scoreCompany;
    public String imgUrl;
}
