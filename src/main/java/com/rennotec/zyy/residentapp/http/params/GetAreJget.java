/*
 * Describes a GET request that needs no parameters: getAction returns URLConstants.GET_ARE as it
 * is, and the reply is typed as GetAreGet.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.common.URLConstants;
import com.rennotec.zyy.residentapp.http.entity.GetAreGet;

public class GetAreJget extends JGetParams {
	public GetAreJget() {
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	@Override
	public String getAction() {
		// The constant is returned directly rather than through String.format, so any placeholder
		// text in it reaches the request untouched.
		return URLConstants.GET_ARE;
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
		return GetAreGet.class;
	}

}
