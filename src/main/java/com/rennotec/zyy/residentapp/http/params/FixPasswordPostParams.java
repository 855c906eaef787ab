/*
 * Describes a POST request to "appSetUp/updatePassword" that carries a customer id and token along
 * with mobile, password, code and macId. The reply is typed as ForgetPasswordResult, the same type
 * the reset-password request uses.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.ForgetPasswordResult;

/**
 * 该类 请求修改密码接口
 *
 */
public class FixPasswordPostParams extends JPostParams {
	public String mobile;
	public String password;
	public String code;
	public String macId;
	public int customerId;
	public String token;
	/**
	 * This constructor takes customerId and token first. The reset-password request has neither of
	 * these values.
	 */
	public FixPasswordPostParams(int customerId,String token,String mobile, String password, String code,
			String macId) {
		super();
		this.mobile = mobile;
		this.password = password;
		this.code = code;
		this.customerId = customerId;
		this.token = token;
		this.macId = macId;
	}
	/**
	 * api name
	 */
	@Override
	public String getAction() {
		return "appSetUp/updatePassword";
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}

	/**
	 * result class type
	 */
	@Override
	public Class<? extends IResult> getResultClass() {
		return ForgetPasswordResult.class;
	}
}
