/*
 * Response whose data payload is a GetHomeData, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

public class GetHomeDataResult extends BaseResult {
    public GetHomeData data;
}
