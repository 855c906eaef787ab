/*
 * Response whose data payload is a NewsActionDetailBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.NewsActionDetailBean;

public class NewsActionDetailResult extends BaseResult {
    public NewsActionDetailBean data;
}
