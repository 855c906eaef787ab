/*
 * Builds the GET request for home data. The constructor stores a token, a customer id and an org
 * id, and getAction formats them into the URLConstants.GET_HOME_DATA template. getHost returns the
 * fixed service base and getResultClass names GetHomeDataResult as the reply type.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.GetHomeDataResult;

public class GetHomeJGet extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int orgId;

    public GetHomeJGet(String token, int customerId, int orgId) {
        this.token = token;
        this.customerId = customerId;
        this.orgId = orgId;
    }


    /**
     * Arguments are passed as customerId, token, orgId, so the template's placeholders must expect
     * that order; a %s placeholder turns a null token into the text "null".
     */
    @Override
    public String getAction() {
        return String.format(URLConstants.GET_HOME_DATA,customerId,token,orgId);
    }

    /**
     * Both flags are fixed to true, as in the other GET params classes here.
     */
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
        return GetHomeDataResult.class;
    }
}
