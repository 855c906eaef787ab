/*
 * Describes a GET request for one order's details: getAction formats URLConstants.DingDanXiangQing
 * with the customer id, token and order id, and the reply is typed as DingDanXiangQingResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.DingDanXiangQingResult;

/**
 * 订单详情
 */
public class DingDanXiangQingParams extends JGetParams {

    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    /**
     * The order id is a String, not an int as in the other detail requests. The template must
     * therefore use a string-compatible placeholder in that slot, because %d would throw
     * IllegalFormatConversionException.
     */
    @JsonIgnore
    public String orderId;

    public DingDanXiangQingParams(int customerId, String token, String orderId) {
        this.customerId = customerId;
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    public String getHost() {
        return "http://www.resident-recycle.example/crra/";
    }

    @Override
    public String getAction() {
        return String.format(URLConstants.DingDanXiangQing, customerId, token, orderId);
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
        return DingDanXiangQingResult.class;
    }

}
