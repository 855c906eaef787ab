/*
 * Goods entry that extends GoodsListResult and is listed by ScoreShopBean; score, changeNumber and
 * surplus are strings, not numbers.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.result.GoodsListResult;

public class GoodsListBean extends GoodsListResult {
    public int goodsId;
    public int sellerId;
    public int orgId;
    public String goodsName;
    public String score;
    public String changeNumber;
    public String imgUrl;
    public String surplus;
    public String address;
    public String gaode;

}
