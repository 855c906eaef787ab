/*
 * Response whose data payload is an EditAddressBean, beside errcode and errmsg.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.EditAddressBean;

public class EditAddressResult extends BaseResult {
    public EditAddressBean data;
}
