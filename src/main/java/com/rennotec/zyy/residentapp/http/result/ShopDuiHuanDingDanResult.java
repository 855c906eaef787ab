/*
 * Extends BaseResult with a data field holding a ShopDuiHuanDingDanBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ShopDuiHuanDingDanBean;

public class ShopDuiHuanDingDanResult extends BaseResult {
    public ShopDuiHuanDingDanBean data;
}
