/*
 * Extends BaseResult with a data field holding a DataBean payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.DataBean;

public class SexResult extends BaseResult {
    public DataBean data;
}
