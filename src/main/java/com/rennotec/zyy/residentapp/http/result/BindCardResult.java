/*
 * Response whose data payload is a BindCarBean, beside the inherited errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.BindCarBean;

public class BindCardResult extends BaseResult {
    public BindCarBean data;
}
