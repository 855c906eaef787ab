/*
 * Builds a detail GET for an item id, a customer id and a token using the GET_NEWS_DETAILS
 * template, with NewsDetailResult as the reply type. Apart from the template and the result class,
 * it is identical to NewActionDetailParams and NewKnowDetailParams.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.NewsDetailResult;

public class NewDetailParams extends JGetParams {

    @JsonIgnore
    public int id;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    public NewDetailParams(int id, int customerId, String token) {
        this.id = id;
        this.customerId = customerId;
        this.token = token;
    }

    /**
     * The values go in the same order as the constructor: id, customerId, token.
     */
    @Override
    public String getAction() {
        return String.format(URLConstants.GET_NEWS_DETAILS, id, customerId, token);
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
        return NewsDetailResult.class;
    }
}
