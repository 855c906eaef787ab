/*
 * Describes a paged GET request for the community notice list: getAction formats
 * URLConstants.COMMUNITYMESSAGE from the customer id, token and page number, and the reply is
 * typed as CommunityNotificationResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.CommunityNotificationResult;

/**
 * 列表
 */
public class CommunityNotificationParams extends JGetParams {
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int pageNumber;
    @JsonIgnore
    public String token;
    public CommunityNotificationParams(int customerId, int pageNumber, String token) {
        this.customerId=customerId;
        this.pageNumber=pageNumber;
        this.token=token;
    }

    @Override
    public String getHost() {
        return "http://www.resident-recycle.example/crra/";
    }

    @Override
    public String getAction() {
        // The values go in customerId, token, pageNumber order, not in the constructor's
        // customerId, pageNumber, token order. Reordering either side must keep the template's
        // placeholders in step. Fetching another page takes a new instance or a changed
        // pageNumber.
        return String.format(URLConstants.COMMUNITYMESSAGE,customerId, token, pageNumber);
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
    public Class<? extends IResult> getResultClass() {
        return CommunityNotificationResult.class;
    }

}
