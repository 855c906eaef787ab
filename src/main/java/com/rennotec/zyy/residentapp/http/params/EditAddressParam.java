/*
 * Describes a POST request to the fixed action "recoverys/upUnit" that carries name, mobile,
 * region, unit and address fields, with EditAddressResult as the reply type. Two constructors fill
 * the same fields, and only the longer one also sets the token.
 */
package com.rennotec.zyy.residentapp.http.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.zyy.residentapp.http.result.EditAddressResult;

public class EditAddressParam extends JPostParams {

	/**
	 * This constructor leaves token null. Every other field, including unitId, comes from the
	 * arguments.
	 */
	public EditAddressParam(String customerId, String nick,String mobile,String province,String city,
			String area,String unitName,String address,String macId,int unitId){
		this.customerId = customerId;
		this.nick = nick;
		this.mobile = mobile;
		this.province = province;
		this.city  = city;
		this.area = area;
		this.unitName = unitName;
		this.address = address;
		this.macId = macId;
		this.unitId = unitId;
	}
	public EditAddressParam(String customerId,String nick,String mobile,String province,String city,
			String area,String unitName,String address,String token,String macId,int unitId){
		this.customerId = customerId;
		this.nick = nick;
		this.mobile = mobile;
		this.province = province;
		this.city  = city;
		this.area = area;
		this.unitName = unitName;
		this.address = address;
		this.token = token;
		this.macId = macId;
		this.unitId = unitId;
	}
	 /**
	  * This initializer runs before either constructor body, so the unitId argument always
	  * replaces the 0.
	  */
	 public int unitId=0;
	 /**
	  * The customer id is held as a String here, unlike the int customer id in the GET requests.
	  */
	 public String customerId;
	 public String nick;
	 public String mobile;
	 public String province;
	 public String city;
	 public String area;
	 public String unitName;
	 public String address;
	 public String token;
	 public String macId;

	@Override
	public Class<? extends IResult> getResultClass() {
		return EditAddressResult.class;
	}

	@Override
	public String getHost() {
		return "http://www.resident-recycle.example/crra/";
	}
	@Override
	public String getAction() {
		return "recoverys/upUnit";
	}

}
