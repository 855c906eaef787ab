/*
 * Wraps a list of ReBackEntity items.
 */
package com.rennotec.zyy.residentapp.http.bean;

import com.rennotec.zyy.residentapp.http.entity.ReBackEntity;

import java.util.List;

public class ReBackBean {
    public List<ReBackEntity> list;
}
