/*
 * Wraps the list of GoodsListBean entries.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.util.List;

public class ScoreShopBean {

    public List<GoodsListBean> list;
}
