/*
 * Holds one order's details as public fields with no logic: order and exchange numbers, goods id,
 * name and image, scores, seller and creator ids, seller mobile, address, a gaode string, time
 * strings and an int state.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class DingDanXiangQingEntiy {

    public int id;
    public String address;
    public int createUserId;
    public int deductionScore;
    public String exchangeTime;
    public String goodsName;
    public String gaode;
    public String orderNo;
    public String imgUrl;
    public int goodsId;
    public String createTime;
    public String sellerMobile;
    public String exchangeNo;
    public int score;
    public int sellerUserId;
    public int state;


}
