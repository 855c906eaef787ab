/*
 * Pairs a string count with a TouDiBean list, serving as TouDiResult's data payload.
 */
package com.rennotec.zyy.residentapp.http.result;

import com.rennotec.zyy.residentapp.http.bean.TouDiBean;

import java.util.List;

public class TouDiTwoResult {
    public String count;
    public List<TouDiBean> list;
}
