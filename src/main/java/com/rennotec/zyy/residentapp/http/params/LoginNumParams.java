/*
 * POSTs a login made of userName, macId and passWord to "appLogin/login" and expects a
 * LoginResult. It has the same action and result type as LoginCodeParams; the only difference is
 * passWord in place of code.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.LoginResult;

public class LoginNumParams extends JPostParams {

    public String userName;

    public String macId;

    public String passWord;

    public LoginNumParams(String userName, String macId, String passWord) {
        this.userName = userName;
        this.macId = macId;
        this.passWord = passWord;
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
