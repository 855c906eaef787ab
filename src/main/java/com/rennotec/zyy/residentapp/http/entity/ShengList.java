package com.rennotec.zyy.residentapp.http.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Province, the first level of the area picker, holding its cities. The picker shows name.
 */
public class ShengList extends Area implements IPickerViewData {
    public List<SubArea> subArea;

    public void setSubArea(List<SubArea> subArea) {
        this.subArea = subArea;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
