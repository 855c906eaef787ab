/*
 * Describes a GET that sends a mobile number and a type string through the REGIST_GET_CODE
 * template, parsed as SendPhoneCodeResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.SendPhoneCodeResult;

public class SendPhoneParams extends JGetParams {
    @JsonIgnore
    public String mobile;
    @JsonIgnore
    public String type;

    public SendPhoneParams(String mobile, String type) {
        this.mobile=mobile;
        this.type=type;
    }

    @Override
    public String getAction() {
        // This is the only GET class in this package that sends neither customerId nor token;
        // mobile comes first and type second in the template.
        return String.format(URLConstants.REGIST_GET_CODE,mobile, type);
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
        return SendPhoneCodeResult.class;
    }
}
