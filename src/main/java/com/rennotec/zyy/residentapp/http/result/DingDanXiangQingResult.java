/*
 * Response whose data payload is a DingDanXiangQingBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.DingDanXiangQingBean;

public class DingDanXiangQingResult  extends BaseResult{
    public DingDanXiangQingBean data;
}
