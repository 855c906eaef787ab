/*
 * Groups TouDiShangMenEntiy details under one time string.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.TouDiShangMenEntiy;

import java.util.List;

public class TouDiShangMenBean {
    public String time;
    public List<TouDiShangMenEntiy> details;
}
