/*
 * Score record with an int statue and string title, weight, restore and getScore fields.
 */
package com.rennotec.zyy.residentapp.http.entity;

/**
 * 作用: 预约上门的积分
 */

public class ShangMenEntiy {

    public int statue;
    public String title;
    public String weight;
    public String restore;
    public String getScore;

}
