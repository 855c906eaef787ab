/*
 * Describes a GET for one record's detail, built from the SYSTEM template with customerId, id and
 * token and parsed as SysDetailResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.SysDetailResult;

public class SysDeatilParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int id;
    @JsonIgnore
    public String token;

    /**
     * Unlike ShijianDetailJGet, this constructor takes id before token, the same order in which
     * getAction formats them.
     */
    public SysDeatilParams(int customerId, int id, String token) {
        this.customerId = customerId;
        this.id = id;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The order customerId, id, token must match the placeholders in the SYSTEM template.
        return String.format(URLConstants.SYSTEM, customerId, id, token);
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
        return SysDetailResult.class;
    }
}
