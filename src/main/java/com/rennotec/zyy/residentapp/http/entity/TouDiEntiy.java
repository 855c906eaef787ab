/*
 * Score record with an int statue and string title, weight and getScore; it has no restore field.
 */
package com.rennotec.zyy.residentapp.http.entity;

/**
 * 作用: 预约投递的积分
 */

public class TouDiEntiy {
    public int statue;
    public String title;
    public String weight;
    public String getScore;
}
