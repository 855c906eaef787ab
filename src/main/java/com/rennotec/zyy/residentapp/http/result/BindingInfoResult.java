/*
 * Response whose data is an untyped Object, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

public class BindingInfoResult extends BaseResult {
    public Object data;
}
