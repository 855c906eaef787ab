package com.rennotec.zyy.residentapp.http.entity;

/**
 * One level of the area picker: province, city or district.
 */
public class Area {
    public int id;
    public String name;
    public int level;
    public int pid;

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
}
