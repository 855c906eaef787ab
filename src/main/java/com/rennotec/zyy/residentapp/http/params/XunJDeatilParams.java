/*
 * Describes a GET request for one feedback detail, filling URLConstants.FEEDBACKDETAILS with
 * customerId, id and token and decoding the reply as XunJDetailResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.XunJDetailResult;

/**
 *  物 业 回 复 详 情
 * */
public class XunJDeatilParams extends JGetParams {
    @Override
    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override
    public String getAction() {
        // Unlike TouDiDetailParams, this class formats customerId before id, matching its own
        // constructor order; both are int, so a swapped pair would still compile and format.
        return String.format(URLConstants.FEEDBACKDETAILS,customerId,id,token);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return  XunJDetailResult.class;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }


    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int id;
    @JsonIgnore
    public String token;

    public XunJDeatilParams(int customerId, int id, String token) {
        this.customerId = customerId;
        this.id = id;
        this.token = token;
    }
}
