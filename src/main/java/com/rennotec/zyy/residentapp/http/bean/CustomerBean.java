/*
 * Full customer profile, shared by LoginBean and EditAddressBean, and Serializable so it can be
 * written as a Java object stream.
 */
package com.rennotec.zyy.residentapp.http.bean;

import java.io.Serializable;

public class CustomerBean implements Serializable {

    /**
     * Defaults to -2 rather than Java's 0 when nothing assigns a value.
     */
    public int id = -2;
    public String headPic;
    public String mobile;
    public String payPwd;
    public int status;
    public String address;
    public String cardNumber;
    public String nick;
    public int sex;
    public String createTime;
    public String loginTime;
    public String password;
    public String serialNumber;
    public String username;
    public String areaName;
    public String cityName;
    public String provinceName;


    public String openid;
    public String faceId;
    public int score;


    public String unitName;
    public int unitId;
    public int org_id;

}
