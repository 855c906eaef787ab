/*
 * Plain holder for a numeric code and two delivery-code strings, with no logic.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class CodeImageEntity {
    public int code;
    public String deliveryCode;
    public String deliveryCodeName;
}
