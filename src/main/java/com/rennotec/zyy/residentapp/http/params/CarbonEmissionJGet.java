/*
 * Describes a GET request to appCarbonEmission/getCarbonEmission that writes customerId and token
 * straight into its own query string instead of using a URLConstants format, with isWx fixed at -1
 * in that string. The reply is read as CarbonEmissionResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.CarbonEmissionResult;

/**
 * 作用: 碳减排
 */

public class CarbonEmissionJGet extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;

    @JsonIgnore
    public int isWx;

    public CarbonEmissionJGet(String token, int customerId) {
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
        // %s prints the int customerId as a decimal: with customerId 42 and token abc the action
        // is appCarbonEmission/getCarbonEmission?customerId=42&isWx=-1&token=abc.
        return String.format("appCarbonEmission/getCarbonEmission?customerId=%s&isWx=-1&token=%s",customerId,token);
    }

    public Class<? extends IResult> getResultClass(){
        return CarbonEmissionResult.class;
    }
}
