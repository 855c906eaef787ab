/*
 * Describes a POST to notice/checkReason that carries six public fields, all set through the
 * constructor, with the reply decoded as FeedBackResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.FeedBackResult;

public class XunJianFeedbackParams extends JPostParams {
    @Override
    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override
    public String getAction() {
        return String.format("notice/checkReason");
    }
    @Override
    public Class<? extends IResult> getResultClass() {
        return FeedBackResult.class;
    }

    /**
     * Argument order is customerId, castId, token, reason, isWx, macId; the last four share the
     * String type, so a swapped pair compiles silently.
     */
    public XunJianFeedbackParams(int customerId,int castId,  String token, String reason,String isWx,String macId) {
        this.customerId = customerId;
        this.castId=castId;
        this.token = token;
        this.reason = reason;
        this.isWx=isWx;
        this.macId=macId;
    }

    public int customerId;
    public int castId;
    public String reason;
    public String macId;
    public String token;
    public String isWx;
}
