/*
 * Holds a customer's address and profile strings together with region codes and names for
 * province, city and area, plus the unit's id and name; every field is a String.
 */
package com.rennotec.zyy.residentapp.http.result;

public class GetAddressBean {

    public String area;
    public String address;
    public String nick;

    public String mobile;

    public String headPic;
    /*
    * province: "省code"
    * city:"市code"
    * unitId: "小区ID"
    *
    * */
    public String code;
    //获取省市区
    public String province;
    public String city;
    public String areaName;
    public String provinceName;
    public String cityName;
    //获取小区id 和name
    public String unitId;
    public String unitName;

}
