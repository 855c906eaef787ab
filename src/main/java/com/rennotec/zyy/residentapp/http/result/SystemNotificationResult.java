/*
 * Extends BaseResult with a data field holding a SystemNotificationBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.SystemNotificationBean;

public class SystemNotificationResult extends BaseResult {
    public SystemNotificationBean data;
}
