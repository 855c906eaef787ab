/*
 * Extends BaseResult with a data field holding a SysDetailNotificationBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.SysDetailNotificationBean;

public class SysDetailResult extends BaseResult {
    public SysDetailNotificationBean data;
}
