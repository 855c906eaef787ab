/*
 * Holds a string count and a list of ShangMenBean items; nested as ShangMenResult's data.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.ShangMenBean;

import java.util.List;

public class ShangMenTwoResult {
    public String count;
    public List<ShangMenBean> list;

}
