/*
 * Extends BaseResult with a data field holding a ReBackNotificationBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ReBackNotificationBean;

public class ReHomeNotificationResult extends BaseResult {
    public ReBackNotificationBean data;
}
