/*
 * Describes a POST to the fixed binderAccount/unbind path; its three public fields carry no
 * @JsonIgnore, are not formatted into the path, and the reply decodes as BaseResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.BaseResult;

public class UnBindFamilyJPost extends JPostParams {
    @Override
    public String getHost() {
        return "http://www.residentapp-server.example/crra/";
    }

    @Override
    public String getAction() {
        return "binderAccount/unbind";

    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }
    public int id;
    public int loginCustomerId;//登录人的
    public String token;
    public UnBindFamilyJPost(int id, int loginCustomerId,String token) {
        this.id = id;
        this.loginCustomerId = loginCustomerId;
        this.token=token;
    }
}
