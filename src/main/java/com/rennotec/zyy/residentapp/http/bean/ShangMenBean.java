/*
 * Groups ShangMenEntiy details under one time string.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.ShangMenEntiy;

import java.util.List;

public class ShangMenBean {
    public String time;
    public List<ShangMenEntiy> details;
}
