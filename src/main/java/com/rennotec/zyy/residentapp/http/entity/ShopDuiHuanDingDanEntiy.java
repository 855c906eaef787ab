/*
 * Exchange order summary with the same fields as DingDanXiangQingEntiy minus createUserId,
 * deductionScore, exchangeTime and the two seller fields.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class ShopDuiHuanDingDanEntiy {

    public int id;
    public String address;
    public int score;
    public String orderNo;
    public String goodsName;
    public String gaode;
    public String imgUrl;
    public int goodsId;
    public String createTime;
    public String exchangeNo;
    public int state;
}
