/*
 * Response whose data payload is a DuiHuanJiLiPinBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.DuiHuanJiLiPinBean;

public class DuiHuanJiLiPinResult extends BaseResult {
    public DuiHuanJiLiPinBean data;
}
