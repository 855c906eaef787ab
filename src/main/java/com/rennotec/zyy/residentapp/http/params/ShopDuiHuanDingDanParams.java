/*
 * Describes a paged GET for exchange orders, built from the SHOPDUIHUANDINGDAN template and parsed
 * as ShopDuiHuanDingDanResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.ShopDuiHuanDingDanResult;

public class ShopDuiHuanDingDanParams extends JGetParams {
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int state;

    public ShopDuiHuanDingDanParams(int pageNum, int customerId, String token,  int state) {
        this.pageNum = pageNum;
        this.customerId = customerId;
        this.token = token;
        this.state = state;
    }
    @Override
    public String getAction() {
        // The order pageNum, customerId, token, state places state last, unlike ScoreShopParams
        // where state comes before token; each order must match its own template.
        return String.format(URLConstants.SHOPDUIHUANDINGDAN, pageNum, customerId, token, state);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getHost() {
        return "http://www.server.example/crra/";
    }


    @Override
    public Class<? extends IResult> getResultClass() {
        return ShopDuiHuanDingDanResult.class;
    }
}
