/*
 * Extends BaseResult with a data field holding a TouDiDetailData payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.TouDiDetailData;

public class TouDiDetailRetail extends BaseResult {
    public TouDiDetailData data;
}
