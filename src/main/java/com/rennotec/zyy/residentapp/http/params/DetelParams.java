/*
 * Describes a POST request to the fixed action "recoverys/deleteOrders" that carries an id, token,
 * customer id and macId, with CancleResult as the reply type.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.CancleResult;

public class DetelParams extends JPostParams {
	public int id;
	public String token;
	public int customerId;
	public String macId;
	public DetelParams(int id, String token, int customerId, String macId){
		this.id = id;
		this.token = token;
		this.customerId = customerId;
		this.macId = macId;
	}
	@Override
	public Class<? extends IResult> getResultClass() {
		return CancleResult.class;
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	@Override
	public String getAction() {
		return "recoverys/deleteOrders";
	}

}
