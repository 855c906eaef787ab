/*
 * TouDiEntiy's fields plus a restore string, which gives the same field set as ShangMenEntiy.
 */
package com.rennotec.zyy.residentapp.http.entity;

/**
 * 作用: 投递上门积分
 */

public class TouDiShangMenEntiy {
    public int statue;
    public String title;
    public String weight;
    public String getScore;
    public String restore;
}
