/*
 * Describes a GET request whose query string is written inline rather than taken from
 * URLConstants, with ErroeSendResult as the reply type.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.ErroeSendResult;

/**
 * 错误投递与投递异常
 */
public class ErrorSendJGet extends JGetParams {
	@JsonIgnore
	public int customerId;
	@JsonIgnore
    public String token;

	public ErrorSendJGet(int customerId, String token) {
		this.customerId=customerId;
		this.token=token;
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	@Override
	public String getAction() {
		// %s turns the int into its decimal text and a null token into "null". For example,
		// customerId 12 and token "abc" give
		// "appResidentRanking/getNoPassCast?customerId=12&token=abc".
		return String.format("appResidentRanking/getNoPassCast?customerId=%s&token=%s",customerId,token);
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
		return ErroeSendResult.class;
	}

}
