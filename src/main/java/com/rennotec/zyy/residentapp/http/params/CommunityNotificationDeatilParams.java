/*
 * Describes a GET request for one community notice: getAction formats
 * URLConstants.COMMUNITYDETAILS with the customer id, notice id and token given to the
 * constructor, and the reply is typed as CommunityNotificationDetailResult. The fields are public
 * and mutable, so changing one after construction changes the path built on the next getAction
 * call.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.CommunityNotificationDetailResult;

/**
 * 详情
 */
public class CommunityNotificationDeatilParams extends JGetParams {
    /*customerId, id, token*/
    @JsonIgnore
    public int customerId;
    @JsonIgnore
    public int id;
    @JsonIgnore
    public String token;
    public CommunityNotificationDeatilParams(int customerId, int id, String token) {
        this.customerId=customerId;
        this.id=id;
        this.token=token;
    }

    @Override
    public String getHost() {
        return "http://www.resident-recycle.example/crra/";
    }

    @Override
    public String getAction() {
        // Both ids are ints, so swapping them still formats without error but points at another
        // record. The order customerId, id, token must follow the template.
        return String.format(URLConstants.COMMUNITYDETAILS,customerId, id, token);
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
        return CommunityNotificationDetailResult.class;
    }

}
