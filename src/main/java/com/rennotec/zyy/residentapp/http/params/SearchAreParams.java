/*
 * Describes a GET lookup built from the LOOKUPUNIT template with pca, customerId, token and name,
 * parsed as SearchAreResult. Unlike SearchAreAParams, this class carries a token and offers two
 * constructors.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.SearchAreResult;

public class SearchAreParams extends JGetParams {
    @JsonIgnore
    public String pca;
    @JsonIgnore
    public String name;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    /**
     * This constructor never sets token, so it stays null and getAction still passes that null to
     * String.format in the token slot.
     */
    public SearchAreParams(String pca, String name, int customerId) {
        this.pca = pca;
        this.name = name;
        this.customerId = customerId;
    }

    public SearchAreParams(String pca, String name, int customerId,String token) {
        this.pca = pca;
        this.name = name;
        this.customerId = customerId;
        this.token=token;
    }
    @Override
    public String getAction() {
        // The order pca, customerId, token, name must match the template; name comes last here,
        // although both constructors take it second.
        return String.format(URLConstants.LOOKUPUNIT,  pca, customerId, token, name);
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
    public Class<? extends IResult> getResultClass() {
        return SearchAreResult.class;
    }

    @Override
    public String getHost() {
        return "http://www.server.example/crra/";
    }
}
