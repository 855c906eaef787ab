/*
 * Describes a paged GET built from the SCOREJILU template with customerId, token and page number,
 * parsed as ScoreResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.ScoreResult;

public class ScoreParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int pageNo;

    public ScoreParams(int customerId, String token, int pageNo) {
        this.customerId = customerId;
        this.token = token;
        this.pageNo = pageNo;
    }

    @Override
    public String getAction() {
        // The order customerId, token, pageNo must match the template's placeholders.
        return String.format(URLConstants.SCOREJILU, customerId, token, pageNo);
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
        return ScoreResult.class;
    }
}
