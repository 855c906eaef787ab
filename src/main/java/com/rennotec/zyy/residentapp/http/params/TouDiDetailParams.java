/*
 * Describes a GET request for one record's detail, filling URLConstants.TOUDI_DETAIL from an id, a
 * customer id and a token and decoding the reply as TouDiDetailRetail.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.TouDiDetailRetail;

public class TouDiDetailParams extends JGetParams {
    @Override
    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override
    public String getAction() {
        return String.format(URLConstants.TOUDI_DETAIL,id,customerId,token);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return TouDiDetailRetail.class;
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

    /**
     * The constructor takes customerId, token, id, but getAction formats id first, then
     * customerId, then token, so the two orders must not be assumed to match.
     */
    public TouDiDetailParams(int customerId , String token, int id) {
        this.customerId = customerId;
        this.id = id;
        this.token = token;
    }
}
