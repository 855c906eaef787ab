/*
 * BaseResult subtype that adds one GetUserCarBean in its data field.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.result.BaseResult;

public class GetUserCarResult extends BaseResult {

    public GetUserCarBean data;

}
