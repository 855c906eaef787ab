/*
 * Requests the retrieve-type list for a customer and an mbId. The query string is written inline
 * here rather than taken from URLConstants, and the reply is parsed as GetRubblishResult from this
 * same package.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;

public class GetRubblishJGet extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String mbId;

    public GetRubblishJGet(String token, int customerId, String mbId) {
        this.token = token;
        this.customerId = customerId;
        this.mbId = mbId;
    }


    @Override
    public String getAction() {
        // Example: customerId 12, mbId "A1" and token "t" give
        // "estimatedWeight/getRetrieveTypeList?customerId=12&mbId=A1&token=t". %s also accepts the
        // int, and a null mbId or token appears as "null".
        return String.format("estimatedWeight/getRetrieveTypeList?customerId=%s&mbId=%s&token=%s",customerId,mbId,token);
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
        return GetRubblishResult.class;
    }
}
