/*
 * Describes a GET request for one page, with int customerId, token and int pageNumber formatted
 * into URLConstants.BINDINGFAMILY; the reply is read as BindingFamilyResult. All three values sit
 * in JsonIgnore-marked fields.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BindingFamilyResult;

/**
 * 作用: 家庭
 */

public class BindingFamilyParams extends JGetParams {

    @JsonIgnore
    public String token;
    @JsonIgnore
    public int customerId;

    @JsonIgnore
    public int pageNumber;

    /**
     * Parameters arrive in the same order getAction formats them: customerId, token, pageNumber.
     */
    public BindingFamilyParams( int customerId, String token,int pageNumber) {

        this.customerId = customerId;
        this.token = token;
        this.pageNumber = pageNumber;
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
        // customerId and pageNumber are ints; a %s or %d placeholder prints each as a plain
        // decimal, so pageNumber 2 becomes "2" in the path.
        return String.format(URLConstants.BINDINGFAMILY,customerId,token,pageNumber);
    }

    public Class<? extends IResult> getResultClass(){
        return BindingFamilyResult.class;
    }
}
