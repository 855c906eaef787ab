/*
 * Describes a GET for a customer's score data, built from the NEWGETSCORE template with customerId
 * and token and parsed as ScoreNewResult. It takes no page number, unlike ScoreNewListParams.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;

public class ScoreNewParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;

    public ScoreNewParams(int customerId, String token) {
        this.customerId = customerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // customerId goes first and token second, matching the template's placeholder order.
        return String.format(URLConstants.NEWGETSCORE, customerId, token);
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
        // ScoreNewResult lives in this same params package, which is why no import is needed for
        // it.
        return ScoreNewResult.class;
    }
}
