/*
 * Describes a GET request to exchange one goods item: getAction formats
 * URLConstants.DUIHUANSHANGPIN with the goods id, customer id and token, and the reply is typed as
 * DuiHuanShangPinResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.DuiHuanShangPinResult;

/**
 * 兑换商品
 */
public class DuiHuanShangPinParams extends JGetParams {
    /*goodsId, customerId, token*/
    @JsonIgnore
    public int goodsId;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    public DuiHuanShangPinParams(int goodsId, int customerId, String token) {
        this.goodsId = goodsId;
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getHost() {
        return "http://www.resident-recycle.example/crra/";
    }

    @Override
    public String getAction() {
        // goodsId and customerId are both ints, so swapping them formats without error but sends
        // the customer id in the goods id slot. Their order must follow the template.
        return String.format(URLConstants.DUIHUANSHANGPIN,goodsId, customerId, token);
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
    public Class<? extends IResult> getResultClass() {
        return DuiHuanShangPinResult.class;
    }

}
