package com.rennotec.zyy.residentapp.http.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Province, the first level of the area picker, holding its cities. The picker shows name.
 */
public class ShengList implements IPickerViewData {
    public int id;
    public String name;
    public int level;
    public int pid;
    public List<SubArea> subArea;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSubArea(List<SubArea> subArea) {
        this.subArea = subArea;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
