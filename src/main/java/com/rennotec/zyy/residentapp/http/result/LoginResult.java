/*
 * Response whose data payload is a LoginBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.LoginBean;

public class LoginResult extends BaseResult {
    public LoginBean data;
}
