/*
 * Holds a customer name, a picture URL and an int noPassCount.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ErrorSendData {
    public String customerName;
    public String picUrl;
    public int noPassCount;
}
