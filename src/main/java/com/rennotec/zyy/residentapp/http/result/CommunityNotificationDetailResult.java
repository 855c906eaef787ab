/*
 * Response whose data payload is a CommunityDetailNotificationBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.CommunityDetailNotificationBean;

public class CommunityNotificationDetailResult extends BaseResult {
    public CommunityDetailNotificationBean data;
}
