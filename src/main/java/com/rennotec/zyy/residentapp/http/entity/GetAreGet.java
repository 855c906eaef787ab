/*
 * Response wrapper whose data field carries a GetBeanData holding the area list.
 */
package com.rennotec.zyy.residentapp.http.entity;

import com.rennotec.zyy.residentapp.http.result.BaseResult;

public class GetAreGet extends BaseResult {
    public GetBeanData data;
}
