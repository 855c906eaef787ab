/*
 * Builds a GET request whose path comes from formatting URLConstants.CHECKUSERCANCEL with the
 * customer id, isWx flag and token, and names BaseResult as the reply type. The constructor is the
 * only place in this class where the three values are set.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BaseResult;

/**
 * 判断用户是否取消绑定
 */
public class CheckUserCancleJGet extends JGetParams {
	@JsonIgnore
	public String token;
	@JsonIgnore
	public int customerId;
	@JsonIgnore
	public int isWx;
	public CheckUserCancleJGet(String token, int customerId, int isWx) {
		this.token=token;
		this.customerId=customerId;
		this.isWx=isWx;
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	@Override
	public String getAction() {
		// The values go in customerId, isWx, token order, which differs from the constructor's
		// order. That order must match the template's placeholders.
		return String.format(URLConstants.CHECKUSERCANCEL, customerId,isWx,token);
	}

	@Override
	public boolean getExtFlag() {
		return true;
	}

	@Override
	public boolean getExtFlag2() {
		return true;
	}

	@Override
	public Class<? extends IResult> getResultClass() {
		return BaseResult.class;
	}

}
