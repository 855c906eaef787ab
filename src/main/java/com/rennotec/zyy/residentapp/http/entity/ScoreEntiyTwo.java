/*
 * Detail item extending ScoreEntiy, so each one also carries time and its own details list.
 */
package com.rennotec.zyy.residentapp.http.entity;

public class ScoreEntiyTwo  extends ScoreEntiy{

    public int sourceId;
    public String title;
    public String getScore;
}
