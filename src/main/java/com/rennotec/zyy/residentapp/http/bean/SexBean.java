/*
 * Pairs an int id with a sex_name label.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class SexBean {
    public int id;
    public String sex_name;
}
