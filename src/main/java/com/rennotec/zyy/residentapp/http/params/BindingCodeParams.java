/*
 * Describes a GET request with number, token and customerId formatted into
 * URLConstants.BINDINGINFO; the reply is read as BindingInfoResult. BindingFamilyCodeParams uses
 * the same format, argument order and result type, so both build identical paths from identical
 * values.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BindingInfoResult;

/**
 * 作用: 主/设备绑定
 */

public class BindingCodeParams extends JGetParams {


    @JsonIgnore
    public String token;

    @JsonIgnore
    public String customerId;

    @JsonIgnore
    public String number;
    /**
     * Constructor order number, token, customerId is the same order getAction formats them in.
     */
    public BindingCodeParams(String number, String token, String customerId) {
        this.number = number;
        this.token = token;
        this.customerId = customerId;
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
        // All three arguments are Strings, so a mismatch with the BINDINGINFO placeholders would
        // swap values in the path rather than fail.
        return String.format(URLConstants.BINDINGINFO,number,token,customerId);
    }

    public Class<? extends IResult> getResultClass(){
        return BindingInfoResult.class;
    }
}
