/*
 * Response with a ReBackData payload; TouDiParams names it as its result class.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ReBackData;

public class ReBackFragmentResult extends BaseResult {
    public ReBackData data;
}
