/*
 * Describes a GET request that puts customerId, token and bagNumber into URLConstants.BIND_PACKAGE
 * and reads the reply as BindPackageDResult. Values live in JsonIgnore-marked fields set once by
 * the constructor.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BindPackageDResult;

/**
 * 作用: 添加套袋
 */

public class BindPackageParams extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public String customerId;

    @JsonIgnore
    public String bagNumber;
    /**
     * bagNumber is taken first here, but getAction places it last, after customerId and token.
     */
    public BindPackageParams(String bagNumber,String customerId, String token) {
        this.bagNumber = bagNumber;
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
        // The argument order customerId, token, bagNumber must line up with the placeholders in
        // BIND_PACKAGE.
        return String.format(URLConstants.BIND_PACKAGE,customerId,token,bagNumber);
    }

    public Class<? extends IResult> getResultClass(){
        return BindPackageDResult.class;
    }
}
