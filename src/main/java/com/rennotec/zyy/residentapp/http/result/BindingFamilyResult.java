/*
 * Response whose data payload is a BindingFamilyOBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.BindingFamilyOBean;

public class BindingFamilyResult extends BaseResult {
    public BindingFamilyOBean data;
}
