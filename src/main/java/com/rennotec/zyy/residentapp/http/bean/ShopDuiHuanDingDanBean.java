/*
 * Extends ShopDuiHuanDingDanResult and adds a list of ShopDuiHuanDingDanEntiy items.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.ShopDuiHuanDingDanEntiy;
import com.rennotec.zyy.residentapp.http.result.ShopDuiHuanDingDanResult;

import java.util.List;

public class ShopDuiHuanDingDanBean extends ShopDuiHuanDingDanResult {

    public List<ShopDuiHuanDingDanEntiy> list;

}
