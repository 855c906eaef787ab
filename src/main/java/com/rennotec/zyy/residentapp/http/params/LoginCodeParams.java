/*
 * POSTs a login made of userName, macId and code. Unlike the GET classes, its fields carry no
 * @JsonIgnore and are not placed in the action path. It shares the action "appLogin/login" and the
 * LoginResult type with LoginNumParams, differing only in having code where that class has
 * passWord.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.LoginResult;

public class LoginCodeParams extends JPostParams {



    public String userName;

    public String macId;

    public String code;

    public LoginCodeParams(String userName, String macId, String code) {
        this.userName = userName;
        this.macId = macId;
        this.code = code;
    }

    @Override
    public String getAction() {
        return "appLogin/login";
    }

    @Override
    public String getHost() {
        return "http://resident-service.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return LoginResult.class;
    }
}
