/*
 * Describes a GET of a customer ranking list whose path and query template is written inline
 * rather than taken from URLConstants; the response is parsed as ScoreRanKingResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.ScoreRanKingResult;

public class ScoreRanKingJGet extends JGetParams {

    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int status;

    public ScoreRanKingJGet(int customerId, String token, int status) {
        this.customerId = customerId;
        this.token = token;
        this.status = status;
    }

    @Override
    public String getAction() {
        // The query order is customerId, status, token, which differs from the constructor's order
        // (customerId, token, status).
        String url = "appResidentRanking/getCustomerRankingList?customerId=%s&status=%s&token=%s";
        // For example, customerId 12, status 1 and token "abc" give
        // appResidentRanking/getCustomerRankingList?customerId=12&status=1&token=abc; a null token
        // becomes the text null.
        String action = String.format(url, customerId, status, token);
        return action;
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
        return "http://www.server.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ScoreRanKingResult.class;
    }
}
