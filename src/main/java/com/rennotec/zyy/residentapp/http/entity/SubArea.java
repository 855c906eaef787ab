package com.rennotec.zyy.residentapp.http.entity;

import java.util.List;

/**
 * City, the second level of the area picker, holding its districts.
 */
public class SubArea extends Area {
    public List<QuList> subArea;

    public void setSubArea(List<QuList> subArea) {
        this.subArea = subArea;
    }
}
