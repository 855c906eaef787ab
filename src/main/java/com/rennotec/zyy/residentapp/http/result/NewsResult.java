/*
 * Response whose data payload is a NewsBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.NewsBean;

public class NewsResult extends BaseResult {
    public NewsBean data;
}
