/*
 * Extends BaseResult with a data field holding a StartData payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.StartData;

public class StartFragmentResult extends BaseResult {

    public StartData data;
}
