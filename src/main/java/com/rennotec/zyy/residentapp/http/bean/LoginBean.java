/*
 * Pairs a CustomerBean with a token string.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class LoginBean {
    public CustomerBean customer;
    public String token;

}
