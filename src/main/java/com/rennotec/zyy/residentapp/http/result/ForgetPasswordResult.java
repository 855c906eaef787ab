/*
 * Response whose data payload is a DataBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.DataBean;

public class ForgetPasswordResult extends BaseResult{
    public DataBean data;
}
