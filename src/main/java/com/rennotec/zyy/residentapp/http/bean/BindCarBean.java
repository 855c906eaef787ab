/*
 * Unit and address record in which province, city and area each pair a code with a display name.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class BindCarBean {
    public int unitId;
    public String unitName;
    public String province;
    public String provinceName;
    public String city;
    public String cityName;
    public String area;
    public String areaName;
    public String address;
    public String mobile;
    public String nick;
}
