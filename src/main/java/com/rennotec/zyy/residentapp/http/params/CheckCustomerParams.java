/*
 * Describes a POST request to homePage/checkCustomer with code, customerId, isWx, mobile, token
 * and macId as content, with the reply read as CheckCustomer.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.CheckCustomer;

/**
 * 作用: 核对账号
 */

public class CheckCustomerParams extends JPostParams {

    public String isWx;
    public String token;
    public String mobile;
    public int customerId;
    public String macId;
    public String code;

    /**
     * Parameter order is code, customerId, isWx, mobile, token, macId; isWx, mobile and token are
     * neighbouring Strings, so callers must keep that order.
     */
    public CheckCustomerParams(String code,int customerId, String isWx, String mobile, String token, String macId) {
        this.code = code;
        this.customerId = customerId;
        this.isWx = isWx;
        this.mobile = mobile;
        this.token = token;
        this.macId = macId;
    }

    @Override
    public String getHost() {
        return "http://www.resident.example/crra/";
    }

    @Override
    public String getAction() {
        return String.format("homePage/checkCustomer");
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CheckCustomer.class;
    }
}
