/*
 * POSTs a registration to "appLogin/register" and expects a RegistResult. It has no constructor,
 * so every field starts as null and the caller must assign mobile, username, password, code, sex
 * and macId before sending.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.RegistResult;

public class RegistPostParams extends JPostParams {
    public String mobile;
    public String username;
    public String password;
    public String code;
    public String sex;
    public String macId;

    @Override
    public String getAction() {
        return "appLogin/register";
    }

    @Override
    public String getHost() {
        return "http://resident-service.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RegistResult.class;
    }
}
