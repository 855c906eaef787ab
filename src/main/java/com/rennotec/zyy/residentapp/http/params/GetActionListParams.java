/*
 * Describes a paged GET request formatted from URLConstants.GET_ACTION_LIST with the page number,
 * customer id and token, whose reply is typed as NewsResult.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.result.NewsResult;

public class GetActionListParams extends JGetParams {
	@JsonIgnore
	public int pageNumber;
	@JsonIgnore
	public String token;
	@JsonIgnore
	public int customerId;
	public GetActionListParams(int pageNumber, String token, int customerId) {
        this.pageNumber=pageNumber;
		this.token=token;
        this.customerId=customerId;
    }

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	@Override
	public String getAction() {
		// The constructor takes pageNumber, token, customerId, but this call passes pageNumber,
		// customerId, token. The template's placeholders must follow the order used here.
		return String.format(URLConstants.GET_ACTION_LIST,pageNumber,customerId,token);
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
		return NewsResult.class;
	}

}
