/*
 * Response whose data payload is a NoSmartDetailData, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.NoSmartDetailData;

public class NoSmartDetailJResult extends BaseResult {
    public NoSmartDetailData data;
}
