/*
 * Describes a GET lookup built from the LOOKUPUNIT_1 template with pca, customerId and name,
 * without a token, parsed as SearchAreResult like SearchAreParams.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.SearchAreResult;

public class SearchAreAParams extends JGetParams {
    @JsonIgnore
    public String pca;
    @JsonIgnore
    public String name;
    @JsonIgnore
    public int customerId;

    public SearchAreAParams(String pca, String name, int customerId) {
        this.pca = pca;
        this.customerId = customerId;
        this.name = name;
    }

    @Override
    public String getAction() {
        // name is formatted last even though the constructor takes it second; the order pca,
        // customerId, name must match the template.
        return String.format(URLConstants.LOOKUPUNIT_1, pca, customerId, name);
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
