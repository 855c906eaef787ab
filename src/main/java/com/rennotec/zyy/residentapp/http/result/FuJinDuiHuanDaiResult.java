/*
 * Response whose data payload is a FuJingDuiHuanDaiBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.FuJingDuiHuanDaiBean;

public class FuJinDuiHuanDaiResult extends BaseResult {
   public FuJingDuiHuanDaiBean data;
}
