/*
 * Describes a GET request formatted from URLConstants.EDITADDRESS with the customer id and token,
 * whose reply is typed as GetAddressResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.GetAddressResult;

public class GetAddressParam extends JGetParams {
	@JsonIgnore
	public int customerId;
	@JsonIgnore
	public String token;
	public GetAddressParam(int customerId,String token){
		this.customerId = customerId;
		this.token = token;
	}
	@Override
	public Class<? extends IResult> getResultClass() {
		return GetAddressResult.class;
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}
	@Override
	public String getAction() {
		// Only two values are passed, so the template must hold at most two placeholders, or
		// String.format throws MissingFormatArgumentException.
		return String.format(URLConstants.EDITADDRESS ,customerId,token);
	}
	@Override
	public boolean getExtFlag() {
		return true;
	}
	@Override
	public boolean getExtFlag2() {
		return true;
	}
}
