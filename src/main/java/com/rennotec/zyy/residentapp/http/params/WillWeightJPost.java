/*
 * Describes a POST to the fixed estimatedWeight/getCastAdd path; the constructor sets all eight
 * public fields, none is placed in the path, and replies decode as WillWeightResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.WillWeightResult;

public class WillWeightJPost extends JPostParams {
    @Override
    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override
    public String getAction() {
        return "estimatedWeight/getCastAdd";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return WillWeightResult.class;
    }
    public int code;
    public int customerId;
    public int deviceId;
    public String imageUrl;
    public int innerOrder;
    public int orgId;
    public String token;
    public int unitId;

    /**
     * Six of the eight arguments are int, so swapping two of them, such as orgId and unitId, still
     * compiles; callers must keep this exact order.
     */
    public WillWeightJPost(int code, int customerId, int deviceId, String imageUrl, int innerOrder, int orgId, String token,int unitId) {
        this.code = code;
        this.customerId = customerId;
        this.deviceId = deviceId;
        this.imageUrl = imageUrl;
        this.innerOrder = innerOrder;
        this.orgId = orgId;
        this.token = token;
        this.unitId=unitId;
    }
}
