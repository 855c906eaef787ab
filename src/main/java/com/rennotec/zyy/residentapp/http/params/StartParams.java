/*
 * Describes a paged GET built from the START template with customerId, token and page number,
 * parsed as StartFragmentResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.StartFragmentResult;

public class StartParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public int pageNum;

    public StartParams(int customerId, String token, int pageNum) {
        this.customerId = customerId;
        this.pageNum = pageNum;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The order customerId, token, pageNum must match the template; the constructor assigns
        // pageNum before token, but only this order matters.
        return String.format(URLConstants.START, customerId, token, pageNum);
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
        // The response type differs from the ReBackFragmentResult used by the otherwise identical
        // RenGongHuiShouParams and ShangMenParams.
        return StartFragmentResult.class;
    }
}
