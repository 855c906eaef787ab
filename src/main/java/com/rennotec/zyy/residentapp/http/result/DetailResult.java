/*
 * Response whose data payload is a DetailBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.DetailBean;

public class DetailResult  extends BaseResult{
    public DetailBean data;
}
