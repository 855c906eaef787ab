/*
 * One record linking a QR code to a garbage type name, a customer and an org.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class BindPackagBean {

    public int id;
    public String qrCode;
    public String garbageTypeName;
    public int customerId;
    public int orgId;
    public String createTime;
}
