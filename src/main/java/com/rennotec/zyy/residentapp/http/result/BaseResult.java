/*
 * Base response with errcode and errmsg, inherited by every result class extending it.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.android.volley.pojos.result.IResult;

public class BaseResult extends IResult {
    public int errcode;
    public String errmsg;
}
