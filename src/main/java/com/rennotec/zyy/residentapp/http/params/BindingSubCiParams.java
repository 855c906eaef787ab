/*
 * Describes a POST request to binderAccount/binDingBelongId whose reply is read as
 * BindingSubResult. The five public String fields are the request content, each set once by the
 * constructor. BindingSubParams has the same fields and result type and differs only in its action
 * path.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.BindingSubResult;

/**
 * 作用: 次账号
 */

public class BindingSubCiParams extends JPostParams {

    public String passWord;
    public String customerId;
    public String number;
    public String macId;
    public String token;


    /**
     * The order is passWord, number, token, customerId, macId; all five are Strings, so a swapped
     * argument compiles unnoticed.
     */
    public BindingSubCiParams(String passWord, String number,String token,String customerId, String macId) {
        this.passWord = passWord;
        this.number = number;
        this.token = token;
        this.customerId = customerId;
        this.macId = macId;
    }


    @Override
    public String getHost() {
        return "http://www.resident.example/crra/";
    }

    @Override
    public String getAction() {
        // No format specifiers, so String.format returns the path as written.
        return String.format("binderAccount/binDingBelongId");
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BindingSubResult.class;
    }
}
