/*
 * Extends BaseResult with a data field holding a XunJDetailNotificationBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.XunJDetailNotificationBean;

public class XunJDetailResult extends BaseResult {

    public XunJDetailNotificationBean data;
}
