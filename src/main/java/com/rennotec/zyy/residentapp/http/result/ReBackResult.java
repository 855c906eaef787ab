/*
 * Extends BaseResult with a data field holding a ReBackBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ReBackBean;

public class ReBackResult extends BaseResult {
    public ReBackBean data;
}
