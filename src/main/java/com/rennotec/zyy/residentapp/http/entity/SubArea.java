package com.rennotec.zyy.residentapp.http.entity;

import java.util.List;

/**
 * City, the second level of the area picker, holding its districts.
 */
public class SubArea {
    public int id;
    public String name;
    public int level;
    public int pid;
    public List<QuList> subArea;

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

    public void setSubArea(List<QuList> subArea) {
        this.subArea = subArea;
    }
}
