/*
 * Response whose data payload is a ReBackDetailNotificationBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ReBackDetailNotificationBean;

public class ReBackDetailResult extends BaseResult {
    public ReBackDetailNotificationBean data;
}
