/*
 * Groups TouDiEntiy details under one time string.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.TouDiEntiy;

import java.util.List;

public class TouDiBean {
    public String time;
    public List<TouDiEntiy> details;
}
