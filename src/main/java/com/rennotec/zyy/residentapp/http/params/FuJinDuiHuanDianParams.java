/*
 * Describes a GET request for nearby exchange points: getAction formats
 * URLConstants.FUJINDUIHUANDIAN with the customer id, type, token, point and page size, and the
 * reply is typed as FuJinDuiHuanDaiResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.FuJinDuiHuanDaiResult;

/**
 * 附近兑换点
 */
public class FuJinDuiHuanDianParams extends JGetParams {
    /*customerId, type, token, point, pageSize*/
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String type;
    @JsonIgnore
    public String token;
    /**
     * point is held as a ready-made String and inserted unchanged, so any formatting it needs must
     * be done before construction.
     */
    @JsonIgnore
    public String point;
    @JsonIgnore
    public int pageSize;
    public FuJinDuiHuanDianParams(int customerId, String type, String token, String point, int pageSize) {
        this.customerId = customerId;
        this.type = type;
        this.token = token;
        this.point = point;
        this.pageSize = pageSize;
    }

    @Override
    public String getHost() {
        return "http://www.resident-recycle.example/crra/";
    }

    @Override
    public String getAction() {
        // The five values go in constructor order. type, token and point are all Strings, so a
        // swapped pair among them formats silently into the wrong slots.
        return String.format(URLConstants.FUJINDUIHUANDIAN, customerId, type, token, point, pageSize);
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
        return FuJinDuiHuanDaiResult.class;
    }

}
