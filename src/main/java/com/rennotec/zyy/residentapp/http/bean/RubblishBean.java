/*
 * Coded item with codeName, imgUrl, an int code and innerOrder; GetRubblishData lists these.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class RubblishBean {
    public String codeName;
    public String imgUrl;
    public int code;
    public int innerOrder;
}
