/*
 * Builds a GET request for system notifications: getHost gives a fixed server root, getAction
 * fills URLConstants.SYSMESSAGE with the four fields the constructor sets, and replies decode as
 * SystemNotificationResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.SystemNotificationResult;

public class SystemNotificationParams extends JGetParams {
    @Override
    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override
    public String getAction() {
        // Arguments go in the order customerId, pageNumber, token, isWx, so the placeholders in
        // SYSMESSAGE must expect that order; the fields are public and read here at call time, so
        // a change made after construction shows up in the path.
        return String.format(URLConstants.SYSMESSAGE,customerId,pageNumber,token,isWx);
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return SystemNotificationResult.class;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;
    @JsonIgnore
    public String isWx;
    public SystemNotificationParams(int customerId, int pageNumber, String token,String isWx) {
        this.customerId = customerId;
        this.pageNumber = pageNumber;
        this.token = token;
        this.isWx=isWx;
    }
}
