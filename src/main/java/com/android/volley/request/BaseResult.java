/*
 * Reply shape with a single retCode field, which Gson fills by name from the reply JSON.
 */
package com.android.volley.request;

import com.android.volley.pojos.result.IResult;

public class BaseResult extends IResult {
    public String retCode;
}
