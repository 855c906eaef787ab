/*
 * One item with an id, an image address, a title and an integer price.
 */
package com.rennotec.zyy.residentapp.http.entity;

/**
 * 作用: shop
 */

public class DuiHuanJiLiPinEntiy {

    public int id;
    public String img_url;
    public String title;
    public int price;
}
