/*
 * Carries only a numeric id.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class DataBean {
    public int id;
}
