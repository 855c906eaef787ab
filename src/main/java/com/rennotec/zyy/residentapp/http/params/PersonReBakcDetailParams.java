/*
 * Builds a GET carrying only an id, formatted into the SWEEPDETAIL template, with
 * PersonReBakcResult as the reply type. Like NoSmartDetailJGet, it sends no token or customer id.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.PersonReBakcResult;

public class PersonReBakcDetailParams extends JGetParams {

    @JsonIgnore
    public int id;

    public PersonReBakcDetailParams( int id){
       this.id = id;
    }

    /**
     * The id is the only format argument; any further placeholder in SWEEPDETAIL would raise
     * MissingFormatArgumentException.
     */
    @Override
    public String getAction() {
        return String.format(URLConstants.SWEEPDETAIL,id);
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
        return "http://resident-service.example/crra/";
    }


    @Override
    public Class<? extends IResult> getResultClass() {
        return PersonReBakcResult.class;
    }
}
