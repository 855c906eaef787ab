/*
 * Wraps a list of DuiHuanJiLiPinEntiy items under the field list.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.DuiHuanJiLiPinEntiy;

import java.util.List;

public class DuiHuanJiLiPinBean {
    public List<DuiHuanJiLiPinEntiy> list;
}
