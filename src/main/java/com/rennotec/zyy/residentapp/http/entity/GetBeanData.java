/*
 * Holds the areaList of ShengList entries; the list stays null until assigned.
 */
package com.rennotec.zyy.residentapp.http.entity;

import java.util.List;

public class GetBeanData {
    public List<ShengList> areaList;
}
