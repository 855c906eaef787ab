/*
 * Record with weight, status and score as strings, plus reason, time and image URL.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ToExamineVO {
    public String createTime;
    public String weightCompany;
    public String reason;
    public String statusCompany;
    public String imgUrl;
    public String scoreCompany;
}
