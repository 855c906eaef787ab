/*
 * Response whose data payload is a GetAddressBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

public class GetAddressResult extends BaseResult{
    public GetAddressBean data;
}
