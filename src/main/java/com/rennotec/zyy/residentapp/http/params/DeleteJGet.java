/*
 * Describes a GET request built from URLConstants.DELETE_FACE with the customer id and token and
 * answered as a plain BaseResult. The constructor is the only place in this class where the two
 * values are set.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.BaseResult;

public class DeleteJGet extends JGetParams {
	@JsonIgnore
	public int customerId;
	@JsonIgnore
	public String token;
	public DeleteJGet(int customerId, String token) {
		this.customerId=customerId;
		this.token=token;
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	@Override
	public String getAction() {
		// customerId comes before token here, the same order as the constructor.
		return String.format(URLConstants.DELETE_FACE,customerId,token);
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
