/*
 * Describes a GET that sends a customer's sex as an int, using the EDIT_SEX template with
 * customerId and token; the response is parsed as SexResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.SexResult;

public class SexJGet extends JGetParams{
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int sex;
    @JsonIgnore
    public String token;

    public SexJGet(int customerId, int sex, String token) {
        this.customerId = customerId;
        this.sex = sex;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The order customerId, sex, token matches the constructor and must match the template's
        // placeholders.
        return String.format(URLConstants.EDIT_SEX,customerId,sex,token);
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
        return SexResult.class;
    }
}
