/*
 * Builds a GET from a customer id and a token using the URLConstants.DATI template and types the
 * reply as DatiResult. Despite its name, it extends JGetParams and is not an Android component.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.DatiResult;

public class GetTimuJGetActivity extends JGetParams {

    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    public GetTimuJGetActivity(int customerId, String token) {
        this.customerId = customerId;
        this.token = token;
    }

    /**
     * customerId fills the first placeholder and token the second; the template must have no more
     * than these two, or String.format throws MissingFormatArgumentException.
     */
    @Override
    public String getAction() {
        return String.format(URLConstants.DATI,customerId,token);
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
        return "http://resident-service.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DatiResult.class;
    }
}
