/*
 * Response whose data payload is a MessageTestBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.MessageTestBean;

public class MessageTestResult extends BaseResult {
    public MessageTestBean data;
}
