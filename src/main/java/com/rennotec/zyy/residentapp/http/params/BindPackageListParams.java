/*
 * Describes a GET request for a list, with customerId, token and pageSize formatted into
 * URLConstants.BIND_PACKAGELIST and the reply read as BindPackageResult. Its fields are
 * JsonIgnore-marked and travel only through the formatted path.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BindPackageResult;

/**
 * 作用: 套袋记录
 */

public class BindPackageListParams extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public String customerId;

    @JsonIgnore
    public int pageSize;

    /**
     * Takes pageSize, token, customerId; getAction substitutes them in exactly the reverse order:
     * customerId, token, pageSize.
     */
    public BindPackageListParams(int pageSize,String token, String customerId) {
        this.pageSize = pageSize;
        this.customerId = customerId;
        this.token = token;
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
        return "http://www.resident.example/crra/";
    }
    public String getAction(){
        // customerId is a String and pageSize an int in this class, so the placeholders in
        // BIND_PACKAGELIST must accept those types in this position.
        return String.format(URLConstants.BIND_PACKAGELIST,customerId,token,pageSize);
    }

    public Class<? extends IResult> getResultClass(){
        return BindPackageResult.class;
    }
}
