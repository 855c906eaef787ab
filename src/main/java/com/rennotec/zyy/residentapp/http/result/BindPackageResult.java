/*
 * Response whose data payload is a BindPackagData, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.BindPackagData;

public class BindPackageResult extends BaseResult {
    public BindPackagData data;
}
