/*
 * Describes a GET request for the delivery-code list: getAction formats
 * URLConstants.GETDELIVERYCODELIST with the customer id, then the token, and the reply is typed as
 * CodeImageJGetResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.entity.CodeImageJGetResult;

/**
 * 获取二维码接口
 */
public class CodeImageJGet extends JGetParams {
    @JsonIgnore
    public String token;
@JsonIgnore
public int customerId;
	public CodeImageJGet(String token, int customerId) {
		this.token=token;
		this.customerId=customerId;
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	@Override
	public String getAction() {
		// String.format throws MissingFormatArgumentException if the template holds more
		// placeholders than the two values passed, and it ignores any extra values.
		return String.format(URLConstants.GETDELIVERYCODELIST,customerId,token);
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
		return CodeImageJGetResult.class;
	}

}
