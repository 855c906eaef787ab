/*
 * Builds the same request as BindingCodeParams: number, token and customerId go into
 * URLConstants.BINDINGINFO, and the reply is read as BindingInfoResult. Only the order in which
 * the constructor assigns fields differs.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BindingInfoResult;

/**
 * 作用: 家庭绑定
 */

public class BindingFamilyCodeParams extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public String customerId;
    @JsonIgnore
    public String number;

    /**
     * Fields are assigned in a different sequence from the parameters, which changes nothing;
     * getAction reads number, token, customerId.
     */
    public BindingFamilyCodeParams(String number,String token, String customerId ) {
        this.customerId = customerId;
        this.token = token;
        this.number = number;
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
        return "http://www.resident.example/crra/";
    }
    public String getAction(){
        return String.format(URLConstants.BINDINGINFO,number,token,customerId);
    }

    public Class<? extends IResult> getResultClass(){
        return BindingInfoResult.class;
    }
}
