/*
 * Describes a POST request to homePage/cancellation with customerId, isWx, token and macId as
 * content. The reply is read as CheckCustomer, the same result type CheckCustomerParams uses, so
 * both share one parsing path.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.CheckCustomer;

/**
 * 作用: 注销账号
 */

public class CancelParams extends JPostParams {

    public String isWx;
    public String token;
    public int customerId;
    public String macId;

    /**
     * customerId is an int, while isWx, token and macId are Strings passed in that order after it.
     */
    public CancelParams(int customerId, String isWx, String token, String macId) {
        this.customerId = customerId;
        this.isWx = isWx;
        this.token = token;
        this.macId = macId;
    }

    @Override
    public String getHost() {
        return "http://www.resident.example/crra/";
    }

    @Override
    public String getAction() {
        return String.format("homePage/cancellation");
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CheckCustomer.class;
    }
}
