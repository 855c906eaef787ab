/*
 * Response whose data payload is a CommunityNotificationBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.CommunityNotificationBean;

public class CommunityNotificationResult  extends BaseResult{
    public  CommunityNotificationBean data;
}
