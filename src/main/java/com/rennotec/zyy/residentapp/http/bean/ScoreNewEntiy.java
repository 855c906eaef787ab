/*
 * Score line with title, sourceId, getScore, date and name.
 */
package com.rennotec.zyy.residentapp.http.bean;

public class ScoreNewEntiy {
    public String title;
    public int sourceId;
    public int getScore;
    public String date;
    public String name;
}
