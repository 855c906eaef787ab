/*
 * Response whose data payload is a DataBean, beside the inherited errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.DataBean;

public class AddReBackResult extends BaseResult {
    public DataBean data;
}
