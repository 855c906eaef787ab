/*
 * Response whose data payload is a NewsKnowDetailBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.NewsKnowDetailBean;

public class NewsKnowDetailResult extends BaseResult {
    public NewsKnowDetailBean data;
}
