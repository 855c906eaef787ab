/*
 * Describes a POST of a list of codes, with customer id, isWx flag, token and macId, to
 * appDeliveryCode/saveDeliveryCodeList on the shared host, parsed as ForgetPasswordResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.ForgetPasswordResult;

import java.util.List;

public class SaveJPost extends JPostParams {
    public List<String> customerCodeList;
    public int customerId;
    public int isWx;
    public String token;
    public String macId;

    public SaveJPost(List<String> customerCodeList, int customerId, int isWx, String token, String macId) {
        this.customerCodeList = customerCodeList;
        this.customerId = customerId;
        this.isWx = isWx;
        this.token = token;
        this.macId = macId;
    }

    @Override
    public String getHost() {
        return "http://www.server.example/crra/";
    }

    @Override
    public String getAction() {
        return "appDeliveryCode/saveDeliveryCodeList";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ForgetPasswordResult.class;
    }
}
