/*
 * Describes a paged GET whose URL comes from the NEWGETSCORELISTDETAIL template, filled with five
 * values by getAction; the response is parsed as ScoreNewListResult. It differs from
 * ScoreNewParams in adding a page number and two string filters, user and status.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.ScoreNewListResult;

public class ScoreNewListParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String user;
    @JsonIgnore
    public String status;

    public ScoreNewListParams(int customerId, String token, int pageNum, String user, String status) {
        this.customerId = customerId;
        this.token = token;
        this.pageNum = pageNum;
        this.user = user;
        this.status = status;
    }

    @Override
    public String getAction() {
        // The order customerId, token, pageNum, user, status must match the template; user and
        // status are strings, so a null passed to the constructor reaches String.format as null.
        return String.format(URLConstants.NEWGETSCORELISTDETAIL, customerId, token, pageNum, user, status);
    }

    /**
     * Both flags are fixed true here, as in every GET class in this package.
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
        return "http://www.server.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ScoreNewListResult.class;
    }


}
