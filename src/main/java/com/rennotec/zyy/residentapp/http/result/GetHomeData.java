/*
 * Gathers one response's content in public fields: score and count as ints, the ExchangeGoodsList
 * of GoodsListBean, two MenuBean lists and the SysRotationList entries.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.GoodsListBean;
import com.rennotec.zyy.residentapp.http.bean.MenuBean;
import com.rennotec.zyy.residentapp.http.bean.SysRotationList;

import java.util.List;

public class GetHomeData {
    /**
     * 积分
     */
    public int score;
    /**
     * 消息号
     */
    public int count;
    public List<GoodsListBean> ExchangeGoodsList;
    public List<MenuBean> menuListShow;
    public List<MenuBean> menuMainList;
    public List<SysRotationList> sysRotationList;
}
