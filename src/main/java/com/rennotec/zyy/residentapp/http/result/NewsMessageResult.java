/*
 * Response whose data payload is a NewsMessageBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.NewsMessageBean;

public class NewsMessageResult extends BaseResult {
    public NewsMessageBean data;
}
