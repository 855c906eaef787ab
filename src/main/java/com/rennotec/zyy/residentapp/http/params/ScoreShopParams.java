/*
 * Describes a paged GET built from the SCORESHOP template with five values and parsed as
 * ScoreShopResult. The page number comes first here, unlike the customer-first order of most
 * classes in this package.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.ScoreShopResult;

public class ScoreShopParams extends JGetParams {
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int state;
    @JsonIgnore
    public String token;
    /**
     * point is held as a String, not a number, and is placed into the URL as given.
     */
    @JsonIgnore
    public String point;

    public ScoreShopParams(int pageNum, int customerId, int state, String token, String point) {
        this.pageNum = pageNum;
        this.customerId = customerId;
        this.state = state;
        this.token = token;
        this.point = point;

    }

    @Override
    public String getAction() {
        // Five arguments in the order pageNum, customerId, state, token, point, which is also the
        // constructor's order; this must match the placeholders in the template.
        return String.format(URLConstants.SCORESHOP, pageNum, customerId, state, token, point);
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
        return ScoreShopResult.class;
    }
}
