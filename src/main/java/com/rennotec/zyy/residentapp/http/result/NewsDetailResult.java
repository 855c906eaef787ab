/*
 * Response whose data payload is a NewsDetailBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.NewsDetailBean;

public class NewsDetailResult extends BaseResult {
    public NewsDetailBean data;
}
