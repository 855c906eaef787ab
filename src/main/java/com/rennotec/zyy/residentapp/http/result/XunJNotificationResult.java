/*
 * Extends BaseResult with a data field holding a XunJNotificationBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.XunJNotificationBean;

public class XunJNotificationResult extends BaseResult {
    public XunJNotificationBean data;
}
