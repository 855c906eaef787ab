/*
 * Describes a paged GET built from the SHIJIANLIST template with a page number, customer id and
 * token, parsed as ShiJianListResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.ShiJianListResult;

public class ShiJianListParams extends JGetParams {
    @JsonIgnore
    public int pageNumber;
    /**
     * The field is spelled coutomerId; any code that reads or sets it must use that spelling.
     */
    @JsonIgnore
    public int coutomerId;
    @JsonIgnore
    public String token;

    public ShiJianListParams(int pageNumber, int coutomerId, String token) {
        this.pageNumber = pageNumber;
        this.coutomerId = coutomerId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The page number comes first, then the customer id, then the token; this matches the
        // constructor's order and must match the template.
        return String.format(URLConstants.SHIJIANLIST, pageNumber, coutomerId, token);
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
        return ShiJianListResult.class;
    }
}
